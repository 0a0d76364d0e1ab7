/*
 * Asks the server about one part number three times and prints each answer: as PartInventory items
 * and as a Vector count through PartsFacadeProxy, then as raw XML through InquirePartsProxy. An
 * optional second argument points both proxies at the same URL; otherwise each keeps its default.
 */
import itso.wsad.mighty.bean.PartInventory;
import itso.wsad.mighty.sessionejb.PartsFacadeProxy;
import itso.wsad.mighty.wsstatic.proxy.InquirePartsProxy;

import java.net.URL;

import org.apache.soap.util.xml.DOM2Writer;

/**
 * Inquires one part number through both proxies and prints what the server answers.
 * Arguments: partNumber [endpointURL]; without a URL the proxies' default is used.
 */
public class InquirePartsExample {
  public static void main(String[] args) throws Exception {
    if (args.length == 0) {
      System.out.println("usage: InquirePartsExample partNumber [endpointURL]");
      return;
    }
    PartsFacadeProxy facade = new PartsFacadeProxy();
    InquirePartsProxy inquire = new InquirePartsProxy();
    // Each proxy holds its own endpoint, so both are set for the three calls to reach one server.
    if (args.length > 1) {
      facade.setEndPoint(new URL(args[1]));
      inquire.setEndPoint(new URL(args[1]));
    }
    PartInventory[] items = facade.inquirePartsArray(args[0]);
    for (int i = 0; i < items.length; i++) {
      System.out.println("item " + items[i].getItemNumber() + ": part " + items[i].getPartNumber()
        + ", quantity " + items[i].getQuantity());
    }
    System.out.println("inquireParts: " + facade.inquireParts(args[0]).size() + " items");
    System.out.println(DOM2Writer.nodeToString(inquire.inquireParts(args[0])));
  }
}
