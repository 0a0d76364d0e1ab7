package itso.wsad.mighty.stubs;

import itso.wsad.mighty.bean.PartInventory;

import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Stand-in for the server's urn:InquireParts service: the same items as PartsFacade, as literal
 * XML, a <part> element with the three values for each item under one <parts> root.
 */
public class InquireParts {
  public Element inquireParts(String partNumber) throws Exception {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    Element root = doc.createElement("parts");
    Vector items = new PartsFacade().inquireParts(partNumber);
    for (int i = 0; i < items.size(); i++) {
      PartInventory item = (PartInventory) items.elementAt(i);
      Element part = doc.createElement("part");
      part.setAttribute("itemNumber", String.valueOf(item.getItemNumber()));
      part.setAttribute("partNumber", item.getPartNumber());
      part.setAttribute("quantity", String.valueOf(item.getQuantity()));
      root.appendChild(part);
    }
    return root;
  }
}
