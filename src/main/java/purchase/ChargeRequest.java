package purchase;

import app.main.AppConfig;
import app.ui.ApiRequest;

/**
 * Online (bank page) purchase requests. Only one is under way at a time: request holds it so a new
 * purchase can cancel the old one.
 */
public class ChargeRequest {
    public static ApiRequest request;

    public static void reset() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    /**
     * Direct top-up: product is the operator name, with "!" for the special charge.
     */
    public void send(String product, String price, String cellphone, String isTarabord) {
        reset();
        request = new ApiRequest("send_charge_data");
        request.url = "https://chr724.ir/services/v3/EasyCharge/topUp";
        request.addParam("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        request.addParam("type", product);
        request.addParam("amount", price);
        request.addParam("cellphone", cellphone);
        request.addParam("email", "");
        request.addParam("webserviceId", "YOUR_WEBSERVICE_ID");
        request.addParam("issuer", "Mellat");
        request.addParam("isTarabord", isTarabord);
        request.addParam("scriptVersion", "Android");
        request.addParam("firstOutputType", "json");
        request.addParam("secondOutputType", AppConfig.shouldShowRateDialog() ? "json" : "view");
        request.listener = new ChargeResponseCallback(this);
        request.execute();
    }
}
