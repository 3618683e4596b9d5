/*
 * Imports waybill data from an uploaded .xls file. The upload is saved into a given directory, and
 * XmlUtil turns each data row's request and response XML into a WaybillDto. Rows that fail to
 * convert are written back to fail.xls in the working directory. getResult drives the flow through
 * readExcel and createExcel, and its result carries the converted waybills plus the fail file's
 * name when any row failed.
 */
package util;

import com.alibaba.fastjson.JSONObject;

import dto.ResultDto;
import dto.WaybillDto;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.io.FileUtils;

/**
 * 读取Excel.xls类文件工具类
 *
 */
public class ExcelUtils{
	
	public static ResultDto getResult(String path,FileItem fileItem) throws Exception {
		ResultDto result = new ResultDto();
		// 只保留文件名部分，去掉客户端传来的路径
		String fileName = new File(fileItem.getName()).getName();
		File file = null ; // 上传后的文件
    	try {
    		// The saved file keeps the client's bare file name under the given directory; an
    		// existing file with that name is deleted first so the upload replaces it.
    		file = new File(path,fileName) ;

        	if(file.exists()){
        		FileUtils.forceDelete(file);
        	}
			fileItem.write(file);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} 
    	List<WaybillDto> resultDtos = new ArrayList<>();
    	Map<String,String> failMap = new HashMap<>();

    	// The rows come back as a map keyed by request XML, so a row whose request repeats an
    	// earlier one replaces it and is converted only once.
    	Map<String,String> excelData = readExcel(file);
    	for(Map.Entry<String,String> entry :excelData.entrySet()){
    		String requestXml = entry.getKey();
    		String responseXml = entry.getValue();
    		try {
    			WaybillDto dto = XmlUtil.getWaybillDto(requestXml,responseXml);
    			resultDtos.add(dto);
    		} catch (Exception e) {
    			e.printStackTrace();
    			// A failed row keeps its original request and response pair, so the fail file can
    			// be corrected and imported again in the same two-column format.
    			failMap.put(requestXml, responseXml);
    		}
    	}
    	result.setData(resultDtos);
    	if(!failMap.isEmpty()){
    		// The relative name resolves against the working directory, which HandlerPack's
    		// resource handler exposes as /fail.xls.
    		String failExcelPath = "fail.xls";
    		createExcel(failMap,failExcelPath);
    		result.setFailExcelPath(failExcelPath);
    	}
    	
		return result;
	}
	
	
	
	/**
	 * 读取Excel.xls类文件工具
	 * Excel数据格式：首行为标题(request, response)，之后每行第一格为请求xml，第二格为响应xml
	 * @param excelFile 上传的Excel文件
	 * @return key:每行的第一格数据  value:每行第二个数据
	 */
    private static Map<String,String> readExcel(File excelFile) throws Exception {
    	Map<String,String> resultMap = new HashMap<>();
    	try {
    		//创建Workbook对象  
            Workbook rwb = Workbook.getWorkbook(excelFile);  
           //获取工作簿
            rwb.getSheets(); 
    			Sheet rs = rwb.getSheet(0);//默认读取第一个sheet
                // Starting at row 1 skips the title row; a sheet holding only the title gives an
                // empty map.
                for (int j = 1; j < rs.getRows(); j++) { // 读取工作簿第j行数据  
                	Cell []cells = rs.getRow(j) ;
                	// 缺少的格按空串读入，该行解析失败后写入 fail.xls
                	resultMap.put(cells.length > 0 ? cells[0].getContents() : "", cells.length > 1 ? cells[1].getContents() : "");
                }  
            rwb.close();
            
    	} catch (Exception e) {
    		e.printStackTrace();
    		throw e;
    	}
		return resultMap ;
	}
    
    /**
     * 生成Excel表格
     * @param failXml
     * @param fileName
     * @throws Exception
     */
    public static void createExcel(Map<String,String> failXml,String fileName) throws Exception  
    {    
        // The header row matches the layout readExcel expects, so the fail file reads back with
        // the same column order.
        String[] title = {"request","response"};    
        File dir = new File(System.getProperty("user.dir"));
        if(dir.isDirectory()&& !dir.exists()){
        	dir.mkdirs();
        }
        File file = new File(fileName);  
        file.createNewFile();  
          
        //创建工作簿  
        WritableWorkbook workbook = Workbook.createWorkbook(file);  
          
        //创建sheet  
        WritableSheet sheet = workbook.createSheet("sheet1", 0);  
          
        //创建单元格并添加内容    
        Label label = null; 
        for(int i=0; i<title.length; i++){  
            label = new Label(i, 0, title[i]);  
            sheet.addCell(label);  
        }    
        // Data rows start at row 1 below the header and follow the map's iteration order, which
        // for a HashMap is not the order of the input rows.
        int i = 1 ;
        for(Map.Entry<String,String> xml:failXml.entrySet()){  
            label = new Label(0, i, xml.getKey());  
            sheet.addCell(label);
            label = new Label(1, i, xml.getValue());  
            sheet.addCell(label);
            i++ ;
        }  
          
        workbook.write();  
        workbook.close();  
    }
    
    
    
    /**
     * Reads a sample workbook and prints each request and response pair with its converted waybill
     * as JSON.
     */
    public static void main(String[] args) throws Exception {
    	
    	File file = new File("f:/jxl.xls") ;
    	Map<String,String> excelData = readExcel(file);
    	for(Map.Entry<String,String> entry :excelData.entrySet()){
    		String requestXml = entry.getKey() ;
    		System.out.println(requestXml);
    		String responseXml = entry.getValue() ;
    		System.out.println(responseXml);
    		WaybillDto dto = XmlUtil.getWaybillDto(requestXml, responseXml);
    		
    		System.out.println(JSONObject.toJSONString(dto));
    	}
	}
    
}
