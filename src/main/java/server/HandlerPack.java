/*
 * Builds the Jetty handler chain. A servlet handler maps page assets and the waybill print and
 * Excel endpoints to servlets, and a resource handler placed after it serves only the failed-rows
 * file from the working directory. The HandlerList gives each request to the servlet handler first
 * and falls through to the resource handler only when no servlet mapping handled it.
 */
package server;

import org.eclipse.jetty.server.handler.HandlerList;
import org.eclipse.jetty.server.handler.ResourceHandler;
import org.eclipse.jetty.servlet.ServletHandler;
import org.eclipse.jetty.util.resource.Resource;

import servlet.CssServlet;
import servlet.ExcelServlet;
import servlet.HtmlServlet;
import servlet.ImageServlet;
import servlet.JsServlet;
import servlet.WayBillPrintServlet;

/**
 * Jetty handler 封装
 *
 */
public class HandlerPack {

    public static HandlerList handler(){
        HandlerList list = new HandlerList();
        list.addHandler(servletHandler());
        list.addHandler(resourceHandler());
        return list;
    }

    private static ServletHandler servletHandler(){
		ServletHandler servlet = new ServletHandler();  
        // With no default servlet added, paths that match none of the mappings stay unhandled
        // here, so the list can pass them on to the resource handler.
        servlet.setEnsureDefaultServlet(false);
        servlet.addServletWithMapping(HtmlServlet.class, "*.html");
        servlet.addServletWithMapping(ImageServlet.class, "*.svg");
        servlet.addServletWithMapping(ImageServlet.class, "*.png");
        servlet.addServletWithMapping(CssServlet.class, "*.css");
        servlet.addServletWithMapping(JsServlet.class, "*.js");
        servlet.addServletWithMapping(WayBillPrintServlet.class, "/sf/waybill/print");
        servlet.addServletWithMapping(ExcelServlet.class, "/sf/waybill/excel");
        
        return servlet;
    }
    
    private static ResourceHandler resourceHandler(){
    	// 工作目录中只对外提供导入失败行文件 fail.xls
    	ResourceHandler resourceHandler = new ResourceHandler(){
    		@Override
    		public Resource getResource(String path){
    			// Any path other than /fail.xls yields no resource, so nothing else under the
    			// working directory is served.
    			return "/fail.xls".equals(path) ? super.getResource(path) : null;
    		}
    	};
    	resourceHandler.setDirectoriesListed(false);
        // The base is the JVM working directory, the same directory where ExcelUtils.createExcel
        // writes fail.xls through a relative name.
        String dir = System.getProperty("user.dir");
    	resourceHandler.setResourceBase(dir);
    	return resourceHandler;
    }


}
