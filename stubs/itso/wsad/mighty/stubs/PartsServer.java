package itso.wsad.mighty.stubs;

import java.io.FileReader;
import java.io.Reader;

import org.apache.soap.server.DeploymentDescriptor;
import org.apache.soap.server.ServiceManager;
import org.apache.soap.server.http.RPCRouterServlet;
import org.apache.soap.server.http.ServerHTTPUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;

/**
 * Stand-in for the parts-inventory server, which can't be had here: Apache SOAP's own RPC router
 * servlet at /ITSOMighty/servlet/rpcrouter in embedded Jetty, with urn:PartsFacade and
 * urn:InquireParts deployed from the descriptors in stubs/. Run it from the project root.
 */
public class PartsServer {
  public static void main(String[] args) throws Exception {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
    start(port).join();
  }

  /**
   * Starts the server on port (0 for a free one) and deploys both services.
   */
  public static Server start(int port) throws Exception {
    Server server = new Server(port);
    ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
    context.setContextPath("/ITSOMighty");
    context.addServlet(RPCRouterServlet.class, "/servlet/rpcrouter");
    server.setHandler(context);
    server.start();
    ServiceManager manager = ServerHTTPUtils.getServiceManagerFromContext(context.getServletContext());
    String[] descriptors = { "stubs/PartsFacade.xml", "stubs/InquireParts.xml" };
    for (int i = 0; i < descriptors.length; i++) {
      Reader reader = new FileReader(descriptors[i]);
      try {
        manager.deploy(DeploymentDescriptor.fromXML(reader));
      } finally {
        reader.close();
      }
    }
    return server;
  }
}
