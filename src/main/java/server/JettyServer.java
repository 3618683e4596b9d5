/*
 * Starts an embedded Jetty server on a given port with the handlers from HandlerPack, then logs
 * the two page URLs. The constructor itself starts the server, so getInstance, main and direct
 * construction all bring it up. getInstance keeps one shared instance under a class lock, while
 * main constructs one directly. The port is held in a static field, so the most recently
 * constructed instance sets the value used in the log lines.
 */
package server;

import java.io.IOException;
import java.util.logging.Logger;

import org.eclipse.jetty.server.Server;

/**
 * 初始化容器
 *
 */
public class JettyServer{
	private Server server;
	private static int port;
    private static final Logger logger = Logger.getLogger("Logger");
    private static final int DEFAULTPORT = 4040;
    private static JettyServer jettyServer = null;
    
    public static final String CONTEXT_WAYBILLS = "/getWaybills.html";
    public static final String CONTEXT_INPORT = "/printConductor.html";
	
	/**
	 * Only the first call's port counts; later calls return the existing instance whatever port
	 * they pass.
	 */
	public static JettyServer getInstance(int port) throws Exception{
		synchronized (JettyServer.class) {  
            if(jettyServer == null){
            	jettyServer = new JettyServer(port);
            }
        }
        
        return jettyServer;
	}


    public static void main(String []args) throws IOException{
        if(null!=args){
            if (args.length>0) {
            	// A non-numeric first argument makes Integer.valueOf throw NumberFormatException
            	// before any server is built; an argument of "8080" starts the server on 8080.
            	int port = Integer.valueOf(args[0]);
            	new JettyServer(port);
			}else {
                new JettyServer(DEFAULTPORT);
			}
        }else {
            new JettyServer(DEFAULTPORT);
        }

    }

    /**
     * 初始化jetty
     * @param port 容器端口
     * @throws IOException
     */
    public JettyServer(int port) throws IOException{
    	// A port of 0 is replaced by 4040, so new JettyServer(0) listens on 4040.
    	JettyServer.port = port==0?DEFAULTPORT:port;
        server = new Server(JettyServer.port);
        server.setHandler(HandlerPack.handler());
        try {
            server.start();
            logger.info("===QIAO WAYBILLS-SDK START,"
                    + "Please use this path to access the service page:http://localhost:"+JettyServer.port+CONTEXT_WAYBILLS+
                    "===\n"
                    + "===Batch import print page:"
                    + "http://localhost:"+JettyServer.port+CONTEXT_INPORT+
                    "===");
        } catch (Exception e) {
            logger.info("Jetty running exception:{}"+e);
            // Start failures are rethrown as IOException with the original exception kept as the
            // cause.
            throw new IOException("Jetty running exception", e);
        }
    }

	public void start() throws Exception {
		// The call is skipped when the server is already running, so a started server is not
		// started twice.
		if(server != null && !server.isRunning()){
			server.start();
		}
	}

	public void stop() throws Exception {
		if(server != null && !server.isStopping()){
			server.stop();
		}
	}
}
