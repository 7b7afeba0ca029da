// Backend stand-in file: the OG_HANDLER attachment (replaces the one the backend serves; the app
// copies it to files/og.handler.js). OnlinePaymentActivity runs passResultData() on each page:
// when the page's text is a JSON result (the bank page's answer), it is handed to the app.
function passResultData() {
    try {
        var r = JSON.parse(document.body.innerText);
        if (r && r.status) JsInterface.processOnlinePaymentResult(JSON.stringify(r));
    } catch (e) {
        JsInterface.eLog('' + e);
    }
}
