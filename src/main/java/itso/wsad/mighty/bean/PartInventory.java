/*
 * Holds one inventory item (item number, part number and quantity) as a plain bean with a
 * no-argument constructor and getter/setter pairs.
 */
package itso.wsad.mighty.bean;

/**
 * One inventory item of a part, as PartsFacadeProxy receives it through the BeanSerializer.
 */
public class PartInventory {
  /**
   * itemNumber is a Long, so it stays null until set, while quantity starts at 0.
   */
  private Long   itemNumber = null;
  private String partNumber = null;
  private int    quantity   = 0;

  public PartInventory() {
  }

  public Long getItemNumber() {
    return itemNumber;
  }
  public void setItemNumber(Long itemNumber) {
    this.itemNumber = itemNumber;
  }
  public String getPartNumber() {
    return partNumber;
  }
  public void setPartNumber(String partNumber) {
    this.partNumber = partNumber;
  }
  public int getQuantity() {
    return quantity;
  }
  public void setQuantity(int quantity) {
    this.quantity = quantity;
  }
}
