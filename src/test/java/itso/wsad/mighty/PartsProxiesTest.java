/*
 * Tests both client proxies end to end against an embedded PartsServer. A one-time setup writes a
 * three-line inventory, passes its path through the inventory.file system property, starts the
 * server on a free port and builds the endpoint URL every test uses. The facade tests check typed
 * results, the default endpoint and a server fault, and the InquireParts test reads XML
 * attributes. Teardown stops the server, deletes the file and clears the property.
 */
package itso.wsad.mighty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import itso.wsad.mighty.bean.PartInventory;
import itso.wsad.mighty.sessionejb.PartsFacadeProxy;
import itso.wsad.mighty.stubs.PartsServer;
import itso.wsad.mighty.wsstatic.proxy.InquirePartsProxy;

import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.util.Vector;

import org.apache.soap.Constants;
import org.apache.soap.SOAPException;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The proxies against the stand-in server, on an inventory file written here.
 */
public class PartsProxiesTest {
  private static Server server;
  private static File inventory;
  private static URL endPoint;

  @BeforeClass
  public static void startServer() throws Exception {
    inventory = File.createTempFile("inventory", ".csv");
    FileWriter writer = new FileWriter(inventory);
    // Two rows share P-1 (items 11 and 13, the second with quantity 0) and one is P-2, so the
    // tests can check order, a zero quantity and a single match.
    writer.write("11,P-1,5\n12,P-2,8\n13,P-1,0\n");
    writer.close();
    // The server-side code reads this property on each request, which is what lets the fault test
    // redirect it while the server runs.
    System.setProperty("inventory.file", inventory.getPath());
    server = PartsServer.start(0);
    // With port 0 Jetty picks a free port, so the real one is read back from the first connector
    // once the server has started.
    int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    endPoint = new URL("http://localhost:" + port + "/ITSOMighty/servlet/rpcrouter");
  }

  @AfterClass
  public static void stopServer() throws Exception {
    server.stop();
    inventory.delete();
    System.clearProperty("inventory.file");
  }

  private static PartsFacadeProxy facade() {
    PartsFacadeProxy facade = new PartsFacadeProxy();
    facade.setEndPoint(endPoint);
    return facade;
  }

  @Test
  public void inquirePartsArrayGivesThePartsItems() throws Exception {
    PartInventory[] items = facade().inquirePartsArray("P-1");
    assertEquals(2, items.length);
    assertEquals(Long.valueOf(11), items[0].getItemNumber());
    assertEquals("P-1", items[0].getPartNumber());
    assertEquals(5, items[0].getQuantity());
    assertEquals(Long.valueOf(13), items[1].getItemNumber());
    assertEquals(0, items[1].getQuantity());
    // A part number with no rows gives an empty array, not null.
    assertEquals(0, facade().inquirePartsArray("P-9").length);
  }

  @Test
  public void inquirePartsGivesAVectorOfPartInventory() throws Exception {
    Vector items = facade().inquireParts("P-2");
    assertEquals(1, items.size());
    assertEquals(Long.valueOf(12), ((PartInventory) items.elementAt(0)).getItemNumber());
  }

  @Test
  public void inquirePartsProxyGivesTheItemsAsXml() throws Exception {
    InquirePartsProxy proxy = new InquirePartsProxy();
    proxy.setEndPoint(endPoint);
    NodeList parts = proxy.inquireParts("P-1").getElementsByTagName("part");
    assertEquals(2, parts.getLength());
    assertEquals("11", ((Element) parts.item(0)).getAttribute("itemNumber"));
    assertEquals("0", ((Element) parts.item(1)).getAttribute("quantity"));
  }

  @Test
  public void endPointDefaultsAndResets() throws Exception {
    URL defaultURL = new URL("http://localhost:8080/ITSOMighty/servlet/rpcrouter");
    PartsFacadeProxy facade = facade();
    assertEquals(endPoint, facade.getEndPoint());
    // Setting null puts the facade back on the default URL, the same one a fresh InquirePartsProxy
    // starts with.
    facade.setEndPoint(null);
    assertEquals(defaultURL, facade.getEndPoint());
    assertEquals(defaultURL, new InquirePartsProxy().getEndPoint());
  }

  @Test
  public void serverFaultComesBackAsSOAPException() throws Exception {
    // Points the server at a file that does not exist, so reading it fails on the server and
    // should come back as a Server fault whose message names the path.
    System.setProperty("inventory.file", inventory.getPath() + ".missing");
    try {
      facade().inquirePartsArray("P-1");
      fail("no SOAPException");
    } catch (SOAPException e) {
      assertEquals(Constants.FAULT_CODE_SERVER, e.getFaultCode());
      assertTrue(e.getMessage(), e.getMessage().indexOf(".missing") >= 0);
    } finally {
      // Restored in finally so that later tests still read the real inventory even when this one
      // fails.
      System.setProperty("inventory.file", inventory.getPath());
    }
  }
}
