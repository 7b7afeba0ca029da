/*
 * Checks the recharge form (mobile number, operator, amount) and collects every failure into one
 * dialog. If nothing fails, it builds an invoice with four payment gateways, shows it in an info
 * sheet and saves the number as recent. Each gateway callback reads the activity's chargeType,
 * lastOperatorType, lastPrice and mobileNumber only when the user pays, so it uses the values that
 * onClick stored. The two USSD paths build a dial code from these values, and the online and MPG
 * paths send product data to a remote purchase service.
 */
package app.action;

import activity.ReChargeActivity;

import android.app.Dialog;
import android.view.View;

import app.net.error.ErrorCallback;
import app.main.AppConfig;
import app.net.request.HttpRequester;
import app.payment.CardChargeCallback;
import app.payment.RequestCallback;
import app.payment.ServiceConfig;
import app.payment3.InfoSheet;
import app.payment3.MessageDialog;
import app.payment3.PaymentFactorView;
import app.ui.ApiRequest;
import app.ui.MobileNumberStore;
import app.ui.SimNames;
import app.util.operator.OperatorUtils;
import app.util.StringUtil;

import com.android.volley.Request;

import core.GBase;

import purchase.ChargeRequest;
import purchase.ChargeResponseCallback;
import purchase.PurchaseCallback;
import purchase.UssdCallback;
import purchase.UssdCodeBuilder;
import purchase.UssdRequest;

import java.util.HashMap;

import presenter.PaymentPresenter;

/**
 * Holds no state of its own. It reads and writes the activity's fields, including mobileNumber,
 * lastPrice, tarabordFlag, paymentView, infoSheet and presenter.
 */
public class ChargePayClickListener implements View.OnClickListener {

    private final ReChargeActivity activity;

    public ChargePayClickListener(ReChargeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // problems counts failed checks. Every problem is collected into one dialog instead of
        // stopping at the first.
        boolean show = true;
        int problems = 0;
        MessageDialog problemsDialog = new MessageDialog();
        StringBuilder mobileText = new StringBuilder();
        // mobileNumber holds the digits read from the mobile field. Every later step uses this
        // field as the target mobile number.
        activity.mobileNumber = StringUtil.appendInputText(activity.views.mobileNumberInput , mobileText , "");
        // An empty number and a malformed number each get their own message, and each counts as
        // one problem.
        if (activity.mobileNumber.isEmpty()) {
            problemsDialog.addMessageLine("شماره موبایل وارد نشده.");
            activity.views.mobileNumberInput.showError();
            problems++;
        } else if (activity.mobileNumber.length() != 11 || !activity.mobileNumber.substring(0, 2).equals("09")) {
            problemsDialog.addMessageLine("شماره موبایل صحیح نیست.");
            activity.views.mobileNumberInput.showError();
            problems++;
        }
        // lastOperatorType 0 means no operator was picked. PackOperatorSelectListener sets it to 1,
        // 2 or 3.
        if (activity.lastOperatorType == ReChargeActivity.NO_OPERATOR) {
            problems++;
            problemsDialog.addMessageLine("اپراتور موبایل انتخاب نشده.");
        }
        if (!("" + activity.views.priceInput.getText()).isEmpty()) {
            // Non-digits such as separators are removed before parsing, so "20,000" becomes 20000.
            // The accepted range is 1000 to 200000 inclusive; no digits, or too many for an int,
            // count as out of range.
            String ss = ("" + activity.views.priceInput.getText()).replaceAll("\\D+", "").trim();
            try {
                // For example, "20,000" parses to 20000, which is in range. A value too long for
                // an int throws, becomes 0, and is then rejected by the range test below.
                activity.lastPrice = Integer.parseInt(ss);
            } catch (NumberFormatException e) {
                activity.lastPrice = 0;
            }
            if (activity.lastPrice < 1000 || activity.lastPrice > 200000) {
                problems++;
                activity.views.priceInput.showError();
                problemsDialog.addMessageLine("مبلغ مورد پذیرش بین 1000 تا 200,000 تومان است.");
            }
        } else {
            problems++;
            activity.views.priceInput.showError();
            // Operator type 2 with charge type 1 gets the "not entered" wording. Every other case
            // gets "not selected".
            if (activity.lastOperatorType == 2 && activity.chargeType == 1) {
                problemsDialog.addMessageLine("مبلغ شارژ وارد نشده.");
            } else {
                problemsDialog.addMessageLine("مبلغ شارژ انتخاب نشده.");
            }
        }
        // If any check failed, the invoice is not built. The user sees every message at once and
        // can click again after correcting the fields.
        if (problems > 0) {
            show = false;
            problemsDialog.title = "موارد زیر را بررسی کنید";
            problemsDialog.positiveText = "باشه";
            problemsDialog.show();
        }
        if (show) {
            // The flag is kept as the text "True" or "False" because the online and MPG senders
            // pass it on as a string.
            activity.tarabordFlag = activity.views.tarabordCheckBox.checked ? "True"
                    : "False";
            // The gateway picked on an earlier invoice is read before paymentView is replaced, so
            // it stays selected when the user reopens the invoice. On the first click it is
            // NOT_SELECTED.
            PaymentFactorView.PaymentGateway previousGateway =
                    PaymentFactorView.PaymentGateway.NOT_SELECTED;

            if (activity.paymentView != null) {
                previousGateway =
                        activity.paymentView.getSelectedGateWay();
            }

            // The four gateways passed here match the four PayListener methods below.
            activity.paymentView = new PaymentFactorView(
                    PaymentFactorView.PaymentGateway.USSD_CHR,
                    PaymentFactorView.PaymentGateway.USSD_RAYANMEHR,
                    PaymentFactorView.PaymentGateway.ONLINE,
                    PaymentFactorView.PaymentGateway.MPG
            );
            activity.paymentView.setSelectedGateWay(previousGateway);
            activity.paymentView.addRow("نوع سیمکارت",SimNames.getOperatorName(activity.lastOperatorType),1,null);
            activity.paymentView.addRow("نوع شارژ",activity.chargeTypeLabel,1,null);
            // Charge type 3 shows no mobile row. Its USSD code uses zeros in place of the number,
            // and its product id holds only operator and price.
            if(activity.chargeType != 3){
                if(activity.views.tarabordCheckBox.checked)
                    activity.paymentView.addRow("شماره موبایل (ترابرد شده)",activity.mobileNumber,1,null);
                else
                    activity.paymentView.addRow("شماره موبایل",activity.mobileNumber,1,null);
            }
            // The amount row comes last. The mobile row is added only for charge types other than
            // 3.
            activity.paymentView.addRow("مبلغ پرداختی",GBase.formatNumber(activity.lastPrice) + " تومان",2,null);
            activity.paymentView.setOnPayButtonClickListener(new PaymentFactorView.PayListener() {
                @Override
                public void payByUssdChr() {
                    // Traced for charge type 1, operator index 0, price 10000, mobile
                    // "09121234567" and card "1234": ussdPart0 is 1, the number becomes
                    // "9121234567" and ussdPart1R is 1000. The code is operatorCode(1) + "1000" +
                    // the padded price + "9121234567" + "0000000000000*1*1234".
                    UssdRequest request = new UssdRequest();
                    int selectedIndex = activity.chargeType;
                    int operatorTag = activity.lastOperatorType;
                    int priceTag = activity.lastPrice;
                    String mobileNum = activity.mobileNumber;
                    String cardNumber = activity.paymentView.cardNumber;

                    // padLeft brings the price to a width of 6. Validation limits lastPrice to at
                    // most 200000, which has six digits.
                    String ussdPart2 = MobileNumberStore.padLeft(6, "" + priceTag);
                    String ussdPart4 = "0000000000000*1*" + cardNumber;
                    int ussdPart0 = 1;
                    int ussdPart1R = 0;
                    if (selectedIndex == 1 || selectedIndex == 2) {
                        // Drops the leading "0" of the 11-digit number that onClick validated.
                        // This relies on the length check, since substring(1, 11) needs at least
                        // 11 characters.
                        mobileNum = mobileNum.substring(1, 11);
                    }
                    // Charge type 3 uses 2 as the first part and ten zeros, the same width as the
                    // trimmed number, so the later parts keep their positions.
                    if (selectedIndex == 3) {
                        ussdPart0 = 2;
                        mobileNum = "0000000000";
                    }

                    // ussdPart1R depends on charge type and operatorIndex. An operatorIndex outside
                    // 0..2 leaves it at 0.
                    if (selectedIndex == 1 || selectedIndex == 3) {
                        switch (OperatorUtils.getOperatorIndex(operatorTag)) {
                            case 0:
                                ussdPart1R = 1000;
                                break;
                            case 1:
                                ussdPart1R = 2000;
                                break;
                            case 2:
                                ussdPart1R = 3000;
                                break;
                        }
                    } else if (selectedIndex == 2) {
                        // For charge type 2, operator index 0 sets 0 explicitly. The result
                        // matches the default value.
                        switch (OperatorUtils.getOperatorIndex(operatorTag)) {
                            case 0:
                                ussdPart1R = 0;
                                break;
                            case 1:
                                ussdPart1R = 2100;
                                break;
                            case 2:
                                ussdPart1R = 3100;
                                break;
                        }
                    }

                    // The leading "" forces string concatenation, so the int parts are not added
                    // as numbers. When ussdPart1R is 0, it adds the single digit "0" instead of
                    // four digits.
                    String ussd = "" + OperatorUtils.operatorCode(ussdPart0) + ussdPart1R + ussdPart2 + mobileNum + ussdPart4;
                    request.code = ussd;
                    request.send();
                }

                @Override
                public void payByUssdRayanmehr() {
                    // Only charge types 1 and 3 produce a code on this path. Type 2 falls through
                    // to the apology dialog below.
                    UssdCodeBuilder ussdCode = new UssdCodeBuilder();
                    int selectedIndex = activity.chargeType;
                    int operatorTag = activity.lastOperatorType;
                    int priceTag = activity.lastPrice;
                    String mobileNum = activity.mobileNumber;
                    String cardNumber = activity.paymentView.cardNumber;


                    if (selectedIndex == 1) {
                        // Unlike the first USSD path, this code keeps the full 11-digit number,
                        // leading zero included.
                        ussdCode.code = StringUtil.concat("1*", mobileNum, "*");

                        if (operatorTag == 2 || operatorTag == 3)
                            ussdCode.code = StringUtil.joinInto(new StringBuilder(), ussdCode.code, "1*");

                        int fff = 0;
                        // Operator 1 maps the price to a menu index from 1 to 5, and any other
                        // price leaves it 0. Other operators send the price times ten instead. For
                        // example, operator 2 with price 5000 and number "09121234567" gives
                        // "1*09121234567*1*50000*".
                        if (operatorTag == 1) {
                            fff = 0;
                            switch (priceTag) {
                                case 1000:
                                    fff = 1;
                                    break;
                                case 2000:
                                    fff = 2;
                                    break;
                                case 5000:
                                    fff = 3;
                                    break;
                                case 10000:
                                    fff = 4;
                                    break;
                                case 20000:
                                    fff = 5;
                                    break;
                            }
                        } else {
                            fff = priceTag * 10;
                        }

                        ussdCode.code = ussdCode.code + fff + "*";
                    } else if (selectedIndex == 3) {
                        // Charge type 3 builds "2*" + ggg + "*" + fff + "*1*". ggg comes from the
                        // operator index (0 gives 2, 1 gives 1, 2 gives 3), and fff comes from
                        // that operator's price table. A price not in the table leaves fff at 0.
                        // For example, index 1 with price 10000 gives "2*1*4*1*".
                        ussdCode.code = "2*";

                        int fff = 0;
                        int ggg = 0;

                        switch (OperatorUtils.getOperatorIndex(operatorTag)) {
                            case 0: {
                                ggg = 2;
                                switch (priceTag) {
                                    case 2000:
                                        fff = 2;
                                        break;
                                    case 5000:
                                        fff = 3;
                                        break;
                                    case 10000:
                                        fff = 4;
                                        break;
                                    case 20000:
                                        fff = 5;
                                        break;
                                }
                                break;
                            }
                            case 1: {
                                ggg = 1;
                                switch (priceTag) {
                                    case 1000:
                                        fff = 1;
                                        break;
                                    case 2000:
                                        fff = 2;
                                        break;
                                    case 5000:
                                        fff = 3;
                                        break;
                                    case 10000:
                                        fff = 4;
                                        break;
                                    case 20000:
                                        fff = 5;
                                        break;
                                }
                                break;
                            }
                            case 2: {
                                ggg = 3;
                                switch (priceTag) {
                                    // The numbering for index 2 is shifted by one against the
                                    // other tables: 2000 maps to 1 here but to 2 for indexes 0 and
                                    // 1.
                                    case 2000:
                                        fff = 1;
                                        break;
                                    case 5000:
                                        fff = 2;
                                        break;
                                    case 10000:
                                        fff = 3;
                                        break;
                                    case 20000:
                                        fff = 4;
                                        break;
                                }
                                break;
                            }
                        }
                        ussdCode.code = ussdCode.code + ggg + "*" + fff + "*1*";
                    }

                    // Charge type 2 is not offered on this gateway, so no code is built or sent.
                    // For operator 3 the message has one word replaced; otherwise the text is the
                    // same.
                    if (selectedIndex == 2) {
                        String apologyText = (operatorTag == 3) ? "فعلا امکان خرید شارژ شگفت انگیز از طریق این درگاه مقدور نیست، می‌توانید شارژ معمولی بخرید و یا از درگاه‌های دیگر استفاده کنید.".replace("شگفت", "شور") :
                                "فعلا امکان خرید شارژ شگفت انگیز از طریق این درگاه مقدور نیست، می‌توانید شارژ معمولی بخرید و یا از درگاه‌های دیگر استفاده کنید.";
                        MessageDialog apologyDialog = new MessageDialog();
                        apologyDialog.title = "ببخشید !";
                        apologyDialog.addMessageLine(apologyText);
                        apologyDialog.positiveText = "باشه";
                        apologyDialog.show();
                    } else {
                        // The card number goes last, after the fixed service prefix and the parts
                        // built above.
                        ussdCode.code = StringUtil.joinInto(new StringBuilder(), ussdCode.code, cardNumber);
                        String ussd = StringUtil.builderOf("*789*9911*").append(ussdCode.code).toString();

                        MessageDialog ussdDialog = new MessageDialog();
                        ussdDialog.title = "پرداخت آفلاین رایانمهر";
                        ussdDialog.addMessageLine("نکته: در حال حاضر درخواست پرداخت آفلاین رایانمهر را باید به وسیله یکی از سیمکارتهای ایرانسل یا رایتل ارسال کنید.");
                        ussdDialog.positiveText = "پرداخت";
                        ussdDialog.neutralText = "راهنما";
                        // The callback receives both the builder and the final string, and the
                        // dialog has pay and help buttons.
                        ussdDialog.callback = new UssdCallback(ussdCode,ussd);
                        ussdDialog.show();
                    }
                }

                @Override
                public void payOnline() {
                    // Charge types 1 and 2 go through ChargeRequest.send. Type 2 marks the product
                    // by adding "!" to the operator name.
                    ChargeRequest request = new ChargeRequest();

                    int selectedIndex = activity.chargeType;
                    int operatorTag = activity.lastOperatorType;
                    int priceTag = activity.lastPrice;
                    String mobileNum = activity.mobileNumber;
                    String tarabordFlag = activity.tarabordFlag;

                    String opName = OperatorUtils.operatorName(operatorTag);
                    if (selectedIndex == 1) {
                        request.send(opName, "" + priceTag, mobileNum, tarabordFlag);
                    } else if (selectedIndex == 2) {
                        String product = opName;
                        product = StringUtil.concat(product, "!");
                        request.send(product, "" + priceTag, mobileNum, tarabordFlag);
                    } else if (selectedIndex == 3) {
                        // Type 3 sends the product id "CC-" + operator name + "-" + price; for
                        // example, price 10000 gives a product ending in "-10000". This path does
                        // not call send, and instead builds the request directly.
                        String product = "CC-" + opName + "-" + priceTag;
                        // ChargeRequest.request is a static field shared across calls. Reset runs
                        // first, and the newest purchase then replaces any earlier request.
                        ChargeRequest.reset();
                        ChargeRequest.request = new ApiRequest("send_product_data");
                        ChargeRequest.request.url = "https://chr724.ir/services/v3/EasyCharge/BuyProduct";
                        ChargeRequest.request.addParam("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                        ChargeRequest.request.addParam("productId", product);
                        ChargeRequest.request.addParam("cellphone", mobileNum);
                        ChargeRequest.request.addParam("email", "");
                        ChargeRequest.request.addParam("webserviceId", "YOUR_WEBSERVICE_ID");
                        ChargeRequest.request.addParam("issuer", "Mellat");
                        ChargeRequest.request.addParam("scriptVersion", "Android");
                        ChargeRequest.request.addParam("firstOutputType", "json");
                        // The second output format depends on AppConfig.shouldShowRateDialog:
                        // "json" when it is true, "view" otherwise.
                        ChargeRequest.request.addParam("secondOutputType", AppConfig.shouldShowRateDialog() ? "json" : "view");
                        // The ChargeResponseCallback holds the ChargeRequest instance created
                        // above, so the response is tied to this purchase.
                        ChargeRequest.request.listener = new ChargeResponseCallback(request, false);
                        ChargeRequest.request.execute();
                    }
                }

                @Override
                public void payByMpg() {
                    // Each payment gets a new presenter, stored on the activity so that later
                    // callbacks reach the current one.
                    activity.presenter = new PaymentPresenter();
                    PaymentPresenter presenter = activity.presenter;
                    int selectedIndex = activity.chargeType;
                    int operatorTag = activity.lastOperatorType;
                    int priceTag = activity.lastPrice;
                    String mobileNum = activity.mobileNumber;
                    String tarabordFlag = activity.tarabordFlag;
                    // Set before sending, so an error reported at once reaches this invoice.
                    ServiceConfig.errorCallback = new PurchaseCallback(presenter);

                    String opName = OperatorUtils.operatorName(operatorTag);
                    if (selectedIndex == 1) {
                        // The number is passed twice, as the target and as the second phone
                        // argument.
                        presenter.sender.send(opName, priceTag + "", mobileNum, mobileNum, "", tarabordFlag);
                    } else if (selectedIndex == 2) {
                        opName = StringUtil.concat(opName, "!");
                        presenter.sender.send(opName, priceTag + "", mobileNum, mobileNum, "", tarabordFlag);
                    } else if (selectedIndex == 3) {
                        // The type 3 product id has the same "CC-" + operator + "-" + price form
                        // as in payOnline.
                        String product = "CC-" + opName + "-" + priceTag;
                        CardChargeCallback chargeCallback = presenter.sender.chargeCallback;
                        // An empty webserviceId is reported through the errorCallback set just
                        // above, and no request is sent. If isConnected returns false, nothing is
                        // shown and nothing is sent.
                        if (ServiceConfig.webserviceId.equals("")) {
                            ErrorCallback errorCallback = ServiceConfig.errorCallback;
                            if (errorCallback != null) {
                                errorCallback.onError("شناسه وبسرویس (webserviceId) خالی است!");
                            }
                        } else if (ServiceConfig.isConnected()) {
                            // The loading dialog is shown before the request and handed to
                            // RequestCallback along with the charge callback.
                            Dialog dialog = ServiceConfig.createLoadingDialog();
                            dialog.show();
                            String url = ServiceConfig.getScheme() + "://chr724.ir/services/v3/EasyCharge/BuyProduct";
                            HashMap<String, String> params = new HashMap<>();
                            params.put("productId", product);
                            // The cellphone field gets the number after
                            // ServiceConfig.formatCellphone. The operatingCellphone field below
                            // gets it unchanged.
                            params.put("cellphone", ServiceConfig.formatCellphone(mobileNum));
                            params.put("webserviceId", ServiceConfig.webserviceId);
                            params.put("email", "");
                            params.put("redirectUrl", "abcv");
                            params.put("firstOutputType", "json");
                            params.put("redirectToPage", "True");
                            params.put("scriptVersion", "purchaseLib-1.0");
                            params.put("operatingCellphone", mobileNum);
                            params.put("issuer", "PecMplNew");
                            params.put("secondOutputType", "json");
                            params.put("paymentDetails", "True");
                            HashMap<String, String> headers = new HashMap<>();
                            headers.put("X-REQUESTED-WITH", "XMLHttpRequest");
                            HttpRequester requester = new HttpRequester(ServiceConfig.context);
                            requester.url = url;
                            // Timeout 20000 with one retry. Method POST and the XMLHttpRequest
                            // header are sent as set here.
                            requester.timeout = 20000;
                            requester.method = Request.Method.POST;
                            requester.retryCount = 1;
                            requester.params = params;
                            requester.headers = headers;
                            requester.send(new RequestCallback(chargeCallback, dialog));
                        }
                    }
                }
            });
            // A new sheet replaces activity.infoSheet on every click that passes validation.
            activity.infoSheet = new InfoSheet();
            activity.infoSheet.setContent(activity.paymentView);
            activity.infoSheet.show();
            // The number is saved as recent right after the sheet opens, whether or not a payment
            // follows.
            MobileNumberStore.addRecentMobileNumber(activity.mobileNumber);
        }
    }
}
