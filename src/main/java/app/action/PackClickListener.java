/*
 * Handles a tap on an internet-pack row of the recharge screen. It builds a PaymentFactorView for
 * the tapped pack, shows it inside an InfoSheet, and attaches a pay listener that buys the pack by
 * a USSD code, by an online charge request or through the MPG gateway. The gateways offered depend
 * on the pack price, and the gateway chosen on the previous view is carried over. Every pay path
 * reads the pack, the mobile number and the tarabord flag captured on the activity.
 */
package app.action;

import activity.ReChargeActivity;

import android.app.Dialog;
import android.view.View;

import app.util.StringUtil;
import app.main.AppConfig;
import app.net.request.HttpRequester;
import app.payment.InternetPackageCallback;
import app.payment.RequestCallback;
import app.payment.ServiceConfig;
import app.payment3.InfoSheet;
import app.payment3.PaymentFactorView;
import app.net.error.ErrorCallback;
import app.ui.ApiRequest;
import app.ui.MobileNumberStore;
import app.ui.RecyclerTouchListener;
import app.ui.SimNames;

import com.android.volley.Request;

import core.GBase;

import java.util.HashMap;
import java.util.List;

import model.NewInternetPack;

import presenter.PaymentPresenter;

import purchase.ChargeRequest;
import purchase.ChargeResponseCallback;
import purchase.PurchaseCallback;
import purchase.UssdRequest;

public class PackClickListener implements RecyclerTouchListener.ItemClickListener
{
    public final ReChargeActivity activity;
    /**
     * Raw list of NewInternetPack items; the clicked position indexes it directly.
     */
    public final List packs;

    public PackClickListener(ReChargeActivity activity, List packs)
    {
        this.activity = activity;
        this.packs = packs;
    }

    @Override
    public void onItemClick(View view, int position)
    {
        PaymentFactorView.PaymentGateway USSD_CHR = PaymentFactorView.PaymentGateway.USSD_CHR;
        PaymentFactorView.PaymentGateway ONLINE = PaymentFactorView.PaymentGateway.ONLINE;
        PaymentFactorView.PaymentGateway MPG = PaymentFactorView.PaymentGateway.MPG;
        final NewInternetPack pack = ((NewInternetPack) packs.get(position));
        // pack.price must be a plain integer string; anything else throws NumberFormatException
        // before any view is built.
        int price = Integer.parseInt(pack.price);
        // Kept as the strings "True" or "False" because it is sent as the isTarabord request
        // parameter.
        activity.tarabordFlag = activity.views.tarabordCheckBox.checked ? "True" : "False";

        // The gateway is read from the old view before it is replaced, so reopening a pack keeps
        // the earlier choice; it is NOT_SELECTED on the first tap.
        PaymentFactorView.PaymentGateway last = PaymentFactorView.PaymentGateway.NOT_SELECTED;
        if (activity.paymentView != null) last = activity.paymentView.getSelectedGateWay();
        // USSD payment is only offered up to this amount
        if (price > 200000) {
            // For example, a price of 250000 offers only ONLINE and MPG, while 200000 still
            // includes USSD_CHR.
            activity.paymentView = new PaymentFactorView(ONLINE, MPG);
        } else {
            activity.paymentView = new PaymentFactorView(USSD_CHR, ONLINE, MPG);
        }
        activity.paymentView.setSelectedGateWay(last);
        activity.paymentView.addRow("نوع سیمکارت", SimNames.getOperatorName(activity.lastOperatorType) + " - " + ReChargeActivity.normalizeSimType(activity, activity.selectedSimType), 1, null);
        String pack_name = pack.name;
        // Break long pack names into lines of about 40 characters
        if (pack_name.length() > 40) {
            int lines = 1;
            String[] split = pack_name.split(" ");
            pack_name = "";
            // Each word is appended after a space. When the text so far plus this word and the
            // next reaches 40 times the line count, a newline follows this word. The limit grows
            // (40, 80, 120…) because it is checked against the whole accumulated name, not only
            // the last line.
            for (int i = 0; i < split.length; i++) {
                if (i + 1 < split.length &&
                        (StringUtil.builderOf(pack_name).append(split[i]).append(" ").append(split[i + 1]).toString().length() >= 40 * lines)
                ) {

                    pack_name = StringUtil.joinInto(StringUtil.joinToBuilder(pack_name, " "), split[i], "\n");
                    lines++;
                } else {
                    pack_name = StringUtil.joinToBuilder(pack_name, " ").append(split[i]).toString();
                }
            }
        }
        // Names still longer than 40 characters after wrapping pass 3 as the row's third argument;
        // all others pass 1.
        if (pack_name.length() > 40) {
            activity.paymentView.addRow("نام بسته", pack_name, 3, null);
        } else {
            activity.paymentView.addRow("نام بسته", pack_name, 1, null);
        }
        if (activity.views.tarabordCheckBox.checked) {
            activity.paymentView.addRow("شماره موبایل (ترابرد شده)", activity.mobileNumber, 1, null);
        } else {
            activity.paymentView.addRow("شماره موبایل", activity.mobileNumber, 1, null);

        }
        activity.paymentView.addRow("مبلغ پرداختی + 9% مالیات", GBase.formatNumber(price) + " تومان", 2, null);

        // The payment view calls one of these methods depending on the gateway the user pays with.
        activity.paymentView.setOnPayButtonClickListener(new PaymentFactorView.PayListener()
        {
            @Override
            public void payByUssdChr()
            {
                UssdRequest request = new UssdRequest();
                String ussd = pack.ussdCode;
                // Layout: "4", the pack's USSD code padded to four by padLeft, the mobile number
                // without its first character, a fixed run of zeros, "*1*" and the card number
                // entered in the view. substring(1, 11) needs at least 11 characters, so
                // 09xxxxxxxxx becomes 9xxxxxxxxx.
                request.code = "4" + MobileNumberStore.padLeft(4, ussd) + activity.mobileNumber.substring(1, 11) + "0000000000000000000*1*" + activity.paymentView.cardNumber;
                request.send();
            }

            @Override
            public void payByUssdRayanmehr() {

            }

            @Override
            public void payOnline()
            {
                ChargeRequest request = new ChargeRequest();
                String packageId = pack.packId;
                String cellphone = activity.mobileNumber;
                String isTarabord = activity.tarabordFlag;
                // ChargeRequest keeps the current ApiRequest in a static field, so it is reset
                // before the new request is stored there.
                ChargeRequest.reset();

                final ApiRequest req = new ApiRequest(
                        "send_internet_pack_data"
                );
                ChargeRequest.request = req;
                req.url = "https://chr724.ir/services/v3/EasyCharge/internetRecharge";
                req.addParam("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                req.addParam("packageId", packageId);
                req.addParam("cellphone", cellphone);
                req.addParam("email", "");
                req.addParam("webserviceId", "YOUR_WEBSERVICE_ID");
                req.addParam("issuer", "Mellat");
                req.addParam("isTarabord", isTarabord);
                req.addParam("scriptVersion", "Android");
                req.addParam("firstOutputType", "json");
                // The second output format is "json" when AppConfig.shouldShowRateDialog() returns
                // true, and "view" otherwise.
                req.addParam("secondOutputType", AppConfig.shouldShowRateDialog() ? "json" : "view");
                req.listener = new ChargeResponseCallback(request);

                req.execute();
            }

            @Override
            public void payByMpg()
            {
                // Each MPG payment replaces the activity's presenter, and the callback that
                // receives the server reply comes from this new presenter's sender.
                activity.presenter = new PaymentPresenter();
                PaymentPresenter presenter = activity.presenter;
                String packageId = pack.packId;
                String cellphone = activity.mobileNumber;
                String isTarabord = activity.tarabordFlag;
                InternetPackageCallback callback = presenter.sender.callback;
                // Set before sending, so an error reported at once reaches this invoice.
                ServiceConfig.errorCallback = new PurchaseCallback(presenter);
                // With no webserviceId configured, the error goes to the callback just installed
                // and no request is made. When there is no connection, neither branch runs and
                // nothing is sent.
                if (ServiceConfig.webserviceId.equals("")) {
                    ErrorCallback errorCallback = ServiceConfig.errorCallback;
                    if (errorCallback != null) {
                        errorCallback.onError("شناسه وبسرویس (webserviceId) خالی است!");
                    }
                } else if (ServiceConfig.isConnected()) {
                    Dialog dialog = ServiceConfig.createLoadingDialog();
                    dialog.show();
                    String url = ServiceConfig.getScheme() + "://chr724.ir/services/v3/EasyCharge/internetRecharge";
                    HashMap<String, String> params = new HashMap<>();
                    params.put("packageId", packageId);
                    // cellphone carries the number after ServiceConfig.formatCellphone, while
                    // operatingCellphone keeps it as entered.
                    params.put("cellphone", ServiceConfig.formatCellphone(cellphone));
                    params.put("webserviceId", ServiceConfig.webserviceId);
                    params.put("email", "");
                    params.put("redirectUrl", "abcv");
                    params.put("operatingCellphone", cellphone);
                    params.put("issuer", "PecMplNew");
                    params.put("isTarabord", isTarabord);
                    params.put("firstOutputType", "json");
                    params.put("secondOutputType", "json");
                    params.put("redirectToPage", "True");
                    params.put("paymentDetails", "True");
                    params.put("scriptVersion", "purchaseLib-1.0");
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("X-REQUESTED-WITH", "XMLHttpRequest");
                    HttpRequester requester = new HttpRequester(ServiceConfig.context);
                    requester.url = url;
                    requester.timeout = 20000;
                    requester.method = Request.Method.POST;
                    requester.requestType = 1;
                    requester.params = params;
                    requester.headers = headers;
                    // RequestCallback receives the loading dialog shown above along with the
                    // presenter's callback.
                    requester.send(new RequestCallback(callback, dialog));
                }
            }
        });

        // The sheet is created after the pay listener is attached, and it is stored on the
        // activity with the payment view as its content.
        activity.infoSheet = new InfoSheet();
        activity.infoSheet.setContent(activity.paymentView);
        activity.infoSheet.show();
    }

    @Override
    public void onItemLongClick(View view, int position) { }
}
