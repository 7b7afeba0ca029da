package model;

/**
 * One internet pack of the catalogue (service.SyncProductsDataService); price is in whole tomans,
 * tax included.
 */
public class NewInternetPack {
    public String packId;
    public String name;
    public String price;
    public String ussdCode;
}
