// Run by activity.OnlinePaymentActivity on every page that is not the bank's own (.shaparak.ir):
// a page whose text is the payment result (JSON with a "status") is handed to the app.
function passResultData() {
    var text = document.body ? document.body.innerText.trim() : "";
    try {
        var result = JSON.parse(text);
        if (result && result.status) {
            JsInterface.processOnlinePaymentResult(text);
        }
    } catch (e) {
        JsInterface.iLog("no payment result on " + location.href);
    }
}
