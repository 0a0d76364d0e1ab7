package itso.wsad.mighty.stubs;

import itso.wsad.mighty.bean.PartInventory;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/**
 * Stand-in for the server's urn:PartsFacade service: the items of the inventory file
 * (itemNumber,partNumber,quantity a line; stubs/inventory.csv unless the system property
 * inventory.file names another) whose part number equals the one asked for. The file is read on
 * each request.
 */
public class PartsFacade {
  public Vector inquireParts(String partNumber) throws IOException {
    Vector items = new Vector();
    BufferedReader in = new BufferedReader(
      new FileReader(System.getProperty("inventory.file", "stubs/inventory.csv")));
    try {
      String line;
      while ((line = in.readLine()) != null) {
        String[] fields = line.split(",");
        if (fields[1].equals(partNumber)) {
          PartInventory item = new PartInventory();
          item.setItemNumber(Long.valueOf(fields[0]));
          item.setPartNumber(fields[1]);
          item.setQuantity(Integer.parseInt(fields[2]));
          items.addElement(item);
        }
      }
    } finally {
      in.close();
    }
    return items;
  }

  public PartInventory[] inquirePartsArray(String partNumber) throws IOException {
    Vector items = inquireParts(partNumber);
    PartInventory[] array = new PartInventory[items.size()];
    items.copyInto(array);
    return array;
  }
}
