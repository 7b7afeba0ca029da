package model;

/**
 * One saved online purchase: a row of the table "tranactions".
 */
public class Transaction {

    private int id;
    private String productName;
    private String productType;
    private String billType;
    private String billId;
    private String billPaymentId;
    private String refId;
    private String date;
    private String cellPhone;
    private String pin;
    private String serialNumber;
    private int price;

    public void setId(int id) { this.id = id; }

    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }

    public String getProductType() { return productType; }
    public void setProductType(String productType) { this.productType = productType; }

    public String getBillType() { return billType; }
    public void setBillType(String billType) { this.billType = billType; }

    public String getBillId() { return billId; }
    public void setBillId(String billId) { this.billId = billId; }

    public String getBillPaymentId() { return billPaymentId; }
    public void setBillPaymentId(String billPaymentId) { this.billPaymentId = billPaymentId; }

    public String getRefId() { return refId; }
    public void setRefId(String refId) { this.refId = refId; }

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }

    public String getCellPhone() { return cellPhone; }
    public void setCellPhone(String cellPhone) { this.cellPhone = cellPhone; }

    public String getPin() { return pin; }
    public void setPin(String pin) { this.pin = pin; }

    public String getSerialNumber() { return serialNumber; }
    public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }

    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
}
