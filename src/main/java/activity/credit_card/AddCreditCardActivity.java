/*
 * Lets the user add a bank card or, when launched with a positive CURRENT_CARD_ID extra, edit an
 * existing one, storing it in the credit_cards_v2 SQLite table with the card number AES-encrypted
 * and hex-encoded. onCreate inflates the layout, binds the form views and sets up the
 * dash-separated card number mask. In edit mode it also loads and decrypts the stored row into
 * currentCard and the inputs. The save click validates every input, collects each problem as a
 * line in one dialog, then looks up any row with the same number and finds the bank id from the
 * card's first six digits. It then either inserts a new row or calls updateCard; currentCard
 * doubles as the mode flag, null meaning add and non-null meaning edit.
 */
package activity.credit_card;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;

import app.action.MainActivity;
import app.creditcard.AddCardDialogListener;
import app.creditcard.SecurityInfoClickListener;
import app.main.AppConfig;
import database.DbHelper;
import helper.AesCipher;
import app.ui.BankTable;
import app.ui.Decryptor;
import app.ui.SeparatedInputFormatter;
import app.resources.StringRes;
import app.resources.ViewIds;
import app.util.StringUtil;
import app.util.AppUtils;
import app.payment3.MessageDialog;
import app.payment3.ToastHelper;

import core.GBase;

import ir.rayacoder.apps.baste_3g_irancell.R;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import model.CreditCard;

import widget.my.MyButton;
import widget.my.MyEditText;

/**
 * Holds the validated form values in fields so that the save handler and updateCard can share them
 * without passing parameters.
 */
public class AddCreditCardActivity extends MainActivity {

  /**
   * Default for the CURRENT_CARD_ID extra; only ids greater than this switch the screen into edit
   * mode.
   */
  public static final int defaultId = 0;

  /**
   * Created only after the stub is inflated, because its field initializers look the views up
   * immediately.
   */
  public FormViews v;

  /**
   * Reused for both the validation-error dialog and the success dialog, so whichever was assigned
   * last is the one shown.
   */
  public MessageDialog dialog;

  public BankTable bankLookup;
  public DbHelper cardDatabase; // دیتابیسی که کارت بانکی رو توش ذخیره میکنه
  /**
   * Keeps the card number input grouped as 4 blocks of 4 digits joined by dashes.
   */
  public SeparatedInputFormatter cardNumberFormatter;

  // متغییری برای آیدی کارت انتخاب شده برای ویرایش
  public int currentCardId;
  /**
   * Set only in edit mode from the row with id currentCardId; stays null when adding, which is
   * what the save handler checks to pick insert or update.
   */
  public CreditCard currentCard;

  public CreditCard newCard;
  /**
   * Row whose stored number matches the entered one, or null; used to reject duplicates while
   * letting an edited card keep its own number.
   */
  public CreditCard existingCard;

  /**
   * Raw form values parsed on each save click; the has* flags below decide which of the numeric
   * ones are actually written.
   */
  public String ownerName;
  public String cardNumber;
  public int bankId;
  public int expireMonth;
  public int expireYear;
  public int cvv2;

  public boolean hasExpireMonth;
  public boolean hasExpireYear;
  public boolean hasCvv2;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The rate reminder is scheduled only when AppUtils.isSuspiciousEnvironment reports false.
    if (!AppUtils.isSuspiciousEnvironment()) AppUtils.scheduleRateReminder();

    int layoutId = R.layout.activity_add_credit_card;
    ViewStub stub = (ViewStub) findViewById(ViewIds.layout_stub);
    stub.setLayoutResource(layoutId);
    stub.inflate();

    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    // Must run after stub.inflate(), otherwise the findBaseView lookups inside FormViews would not
    // find the inflated inputs.
    v = new FormViews();

    actionBar.setTitle("افزودن کارت بانکی");
    actionBar.addActionButton(R.drawable.ic_white_56dp_info2, new SecurityInfoClickListener(this));

    bankLookup = new BankTable();

    // مربوط به دیتابیسی که کارت بانکی رو توش ذخیره میکنه
    this.cardDatabase = new DbHelper(GBase.getContext());

    cardNumberFormatter = new SeparatedInputFormatter();
    cardNumberFormatter.editText = v.cardNumberInput.editText;
    // With 4 segments of 4 digits and a one-character separator, a complete number is 16 digits
    // plus 3 dashes, which is the 19 characters the save check requires.
    cardNumberFormatter.segmentLength = 4;
    cardNumberFormatter.maxSegments = 4;
    cardNumberFormatter.separator = "-";

    v.cardNumberInput.textWatcher =
        new MyEditText.TextChangeListener() {
          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Re-applies the mask on every change, so typed digits are regrouped with dashes as
            // the user goes.
            cardNumberFormatter.applyMask();
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void afterTextChanged(Editable s) {}
        };

    v.saveButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {

            int errorCount = 0;

            // Reset on every click so that a valid expiry or CVV2 from an earlier attempt is not
            // reused when the inputs are now empty or invalid.
            hasExpireYear = false;
            hasExpireMonth = false;
            hasCvv2 = false;

            StringBuilder nameBuilder = new StringBuilder();
            ownerName = StringUtil.appendInputText(AddCreditCardActivity.this.v.nameInput, nameBuilder,  "");

            StringBuilder builder = new StringBuilder();
            cardNumber = StringUtil.appendInputText(AddCreditCardActivity.this.v.cardNumberInput, builder,  "");

            dialog = new MessageDialog();
            dialog.title = "موارد زیر را بررسی کنید";
            dialog.positiveText = "باشه";

            if (ownerName.length() < 3) {
              errorCount++;
              dialog.addMessageLine("نام باید حداقل 3 حرفی باشد.");
            }

            // Compares against 19 because the masked text includes the dashes, for example
            // "1234-5678-9012-3456".
            if (cardNumber.length() < 19) {
              errorCount++;
              dialog.addMessageLine("شماره کارت باید 16 رقمی باشد.");
            }

            // A year is accepted only between 1391 and 1463 inclusive and only when a month is
            // also entered; otherwise one error line is added and hasExpireYear stays false.
            if (!v.expireYearInput.getText().isEmpty()) {

              expireYear = Integer.parseInt(v.expireYearInput.getText());

              if (expireYear < 1391) {
                errorCount++;
                dialog.addMessageLine("سال انقضاء باید بیشتر از 1390 باشد.");
              } else if (expireYear > 1463) {
                errorCount++;
                dialog.addMessageLine("سال انقضاء معتبر نیست.");
              } else if (v.expireMonthInput.getText().isEmpty()) {
                errorCount++;
                dialog.addMessageLine("برای تکمیل تاریخ انقضا، ماه انقضاء هم باید وارد شود.");
              } else hasExpireYear = true;
            }

            // A month is accepted only between 1 and 12 and only together with a year, so an
            // expiry is stored only when both flags end up true.
            if (!v.expireMonthInput.getText().isEmpty()) {

              expireMonth = Integer.parseInt(v.expireMonthInput.getText());

              if ((expireMonth == 0) || (expireMonth > 12)) {
                errorCount++;
                dialog.addMessageLine("ماه انقضاء باید بین 1 تا 12 باشد.");
              } else if (v.expireYearInput.getText().isEmpty()) {
                errorCount++;
                dialog.addMessageLine("برای تکمیل تاریخ انقضا، سال انقضاء هم باید وارد شود.");
              } else hasExpireMonth = true;
            }

            // An empty CVV2 is allowed and leaves hasCvv2 false; one or two characters is an
            // error, and three or more are parsed into cvv2.
            if ((v.cvv2Input.getText().length() > 0) && (v.cvv2Input.getText().length() < 3)) {
              errorCount++;
              dialog.addMessageLine("کد CVV2 باید حداقل 3 رقمی باشد.");
            } else if (v.cvv2Input.getText().length() >= 3) {
              hasCvv2 = true;
              cvv2 = Integer.parseInt(v.cvv2Input.getText());
            }

            // Database work happens only when validation found no errors; otherwise control drops
            // to the final dialog.show() with the collected messages.
            if (errorCount <= 0) {

              // حالاینکه چک میکنیم کارت بانکی که وارد شدش وجود داره یا نه
              Decryptor numberCipher = new Decryptor();
              // Looks for a row whose number column equals the Decryptor's encryptToHex output for
              // the dashed number, so the lookup depends on that value matching what is stored.
              Cursor cursor =
                  cardDatabase
                      .getReadableDatabase()
                      .query(
                          "credit_cards_v2",
                          new String[] {
                            "id", "owner", "bank", "number", "expire_date", "cvv2", "is_primary",
                            "position"
                          },
                          "number=?",
                          new String[] {String.valueOf(numberCipher.encryptToHex(cardNumber))},
                          null,
                          null,
                          null,
                          null);
              // Only the first matching row is read; the stored number is decrypted back for the
              // CreditCard object.
              if (cursor != null && cursor.moveToFirst()) {
                existingCard = new CreditCard();
                existingCard.setId(cursor.getInt(0));
                existingCard.setOwner(cursor.getString(1));
                existingCard.setBank(cursor.getInt(2));
                existingCard.setNumber(numberCipher.decrypt(cursor.getString(3)));
                existingCard.setExpireDate(cursor.getString(4));
                existingCard.setCvv2(cursor.getInt(5));
                existingCard.setPrimary(cursor.getInt(6) > 0);
                existingCard.setPosition(cursor.getInt(7));
                cursor.getString(0);
              } else {
                existingCard = null;
              }
              if (cursor != null) cursor.close();

              // lookup correct bank id
              bankId = 0;
              // Takes the first six digits after removing dashes, for example "6037-9912-..."
              // gives "603799", and uses the first table row whose third column contains them;
              // bankId stays 0 when no row matches.
              for (String[] binRange : bankLookup.bankTable) {

                if (binRange[2].contains(
                    cardNumber.replaceAll("-", "").substring(0, 6))) {

                  bankId = Integer.parseInt(binRange[0]);

                  break;
                }
              }

              // مربوط به کارت جدید
              if (currentCard == null) {

                // If card number doesn't exist yet
                if (existingCard == null) {

                  // The new-card branch runs only when no row already has this number; otherwise a
                  // duplicate error line is added instead.
                  newCard = new CreditCard();
                  newCard.setOwner(ownerName);
                  newCard.setNumber(AddCreditCardActivity.this.cardNumber);
                  newCard.setBank(bankId);

                  // The expiry is stored as year/month without zero padding, for example 1402 and
                  // 7 become "1402/7"; the edit loader splits on the slash to read it back.
                  if (hasExpireYear && hasExpireMonth)
                    newCard.setExpireDate(expireYear + "/" + expireMonth);

                  if (hasCvv2) newCard.setCvv2(cvv2);

                  // The IV and key come from string resources passed through GBase.decode, and the
                  // same pair is used for insert, update and decryption so stored numbers
                  // round-trip.
                  String iv =
                      GBase.decode(GBase.getContext().getResources().getString(StringRes.mciv));
                  String key =
                      GBase.decode(GBase.getContext().getResources().getString(StringRes.mcsk));
                  SQLiteDatabase writableDatabase = cardDatabase.getWritableDatabase();
                  ContentValues values = new ContentValues();
                  values.put("owner", newCard.getOwner());
                  values.put("bank", Integer.valueOf(newCard.getBank()));
                  String number = newCard.getNumber();
                  AesCipher cipher = new AesCipher();
                  String encryptedNumber;
                  try {
                    cipher.ivText = iv;
                    cipher.ivSpec = new IvParameterSpec(iv.getBytes());
                    cipher.keyText = key;
                    cipher.keySpec = new SecretKeySpec(key.getBytes(), "AES");
                    byte[] encrypted = cipher.encrypt(number);
                    // hex encode the encrypted bytes
                    char[] hex = new char[encrypted.length * 2];
                    // Each encrypted byte becomes two hex characters, high nibble first.
                    for (int i = 0; i < encrypted.length; i++) {
                      int index = i * 2;
                      char[] digits = AesCipher.HEX_DIGITS;
                      // Masking with 0xf0 before the unsigned shift avoids sign extension, for
                      // example byte 0xA7 gives index 10 for the first character and 7 for the
                      // second.
                      hex[index] = digits[(encrypted[i] & 0xf0) >>> 4];
                      hex[index + 1] = digits[encrypted[i] & 0xf];
                    }
                    encryptedNumber = new String(hex);
                  } catch (Exception e) {
                    e.printStackTrace();
                    encryptedNumber = null;
                  }
                  values.put("number", encryptedNumber);
                  values.put("expire_date", newCard.getExpireDate());
                  values.put("cvv2", Integer.valueOf(newCard.getCvv2()));
                  values.put("is_primary", Boolean.valueOf(newCard.isPrimary()));
                  values.put("position", Integer.valueOf(newCard.getPosition()));
                  // Inserts with no explicit id; is_primary and position take whatever the fresh
                  // CreditCard reports.
                  writableDatabase.insert("credit_cards_v2", null, values);
                  writableDatabase.close();

                  // Replaces the validation dialog with a yes/no success dialog whose answer is
                  // handled by AddCardDialogListener.
                  dialog = new MessageDialog();
                  dialog.title = "عملیات موفق";
                  dialog.positiveText = "بله";
                  dialog.negativeText = "خیر";
                  dialog.addMessageLine("کارت بانکی ذخیره شد. آیا می\u200cخواهید کارت دیگری اضافه کنید؟");

                  dialog.callback =
                      new AddCardDialogListener(AddCreditCardActivity.this);

                  dialog.show();

                  // پاک کردن اطلاعات داخل اینپوت ها بعد از افزوده شدن کارت
                  v.nameInput.setValue("");
                  // Clearing the inputs lets the user enter another card straight away if they
                  // choose to add more.
                  v.cardNumberInput.setValue("");
                  v.expireYearInput.setValue("");
                  v.expireMonthInput.setValue("");
                  v.cvv2Input.setValue("");

                  newCard = null;

                } else {
                  errorCount++;
                  dialog.addMessageLine("این شماره کارت وجود دارد.");
                }

              } else {
                // In edit mode the number may stay the same, so a match is rejected only when it
                // belongs to a different card id.
                if ((existingCard == null) || (existingCard.getId() == currentCard.getId()))
                  updateCard();
                else {
                  errorCount++;
                  dialog.addMessageLine("این شماره کارت وجود دارد.");
                }
              }

              // On success nothing more is shown here, because the success dialog or the update
              // toast already appeared; otherwise the error dialog below is shown.
              if (errorCount <= 0) return;
            }

            // Reached either when validation failed or when a duplicate number was found after
            // saving was attempted.
            dialog.show();
          }
        });

    // دکمه انصراف
    v.cancelButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            finish();
          }
        });

    // when update card case is raised, corresponding card is fetched from database,
    // necessary steps are taken to call updating proccess
    currentCardId = AppUtils.getIntExtra("CURRENT_CARD_ID", defaultId);

    // Any positive id means edit mode: the title changes and the stored card is loaded into the
    // form.
    if (currentCardId > defaultId) {

      actionBar.setTitle("ویرایش کارت بانکی");

      String iv = GBase.decode(GBase.getContext().getResources().getString(StringRes.mciv));
      String key = GBase.decode(GBase.getContext().getResources().getString(StringRes.mcsk));
      Cursor cursor =
          cardDatabase
              .getReadableDatabase()
              .query(
                  "credit_cards_v2",
                  new String[] {
                    "id", "owner", "bank", "number", "expire_date", "cvv2", "is_primary", "position"
                  },
                  "id=?",
                  new String[] {String.valueOf(currentCardId)},
                  null,
                  null,
                  null,
                  null);
      CreditCard card;
      // The stored hex number is decrypted with AesCipher using the same IV and key as saving; if
      // decryption fails, the number becomes null.
      if (cursor != null && cursor.moveToFirst()) {
        card = new CreditCard();
        card.setId(currentCardId);
        card.setOwner(cursor.getString(1));
        card.setBank(cursor.getInt(2));
        String storedNumber = cursor.getString(3);
        AesCipher cipher = new AesCipher();
        String decryptedNumber;
        try {
          cipher.ivText = iv;
          cipher.ivSpec = new IvParameterSpec(iv.getBytes());
          cipher.keyText = key;
          cipher.keySpec = new SecretKeySpec(key.getBytes(), "AES");
          decryptedNumber = new String(cipher.decrypt(storedNumber));
        } catch (Exception e) {
          e.printStackTrace();
          decryptedNumber = null;
        }
        card.setNumber(decryptedNumber);
        card.setExpireDate(cursor.getString(4));
        card.setCvv2(cursor.getInt(5));
        card.setPrimary(cursor.getInt(6) > 0);
        card.setPosition(cursor.getInt(7));
        cursor.getString(0);
      } else {
        card = null;
      }
      if (cursor != null) cursor.close();
      currentCard = card;
      // If no row has this id, the screen closes instead of showing an empty edit form.
      if (card == null) { finish(); return; }

      v.nameInput.setValue(card.getOwner());
      v.cardNumberInput.setValue(currentCard.getNumber());

      // A stored CVV2 of 0 means none was saved, so the input is left empty.
      v.cvv2Input.setValue(currentCard.getCvv2() > 0 ? "" + currentCard.getCvv2() : "");

      if (currentCard.getExpireDate() != null) {

        // Expects "year/month" as written on save; a part equal to "0" is treated as unset and not
        // shown.
        String[] date = currentCard.getExpireDate().split("/");

        if (!date[0].equals("0")) v.expireYearInput.setValue(date[0]);
        if (!date[1].equals("0")) v.expireMonthInput.setValue(date[1]);
      }
    }

    // When AppConfig.shouldShowRateDialog() returns false, the CVV2 and expiry inputs are hidden;
    // values loaded into them in edit mode still take part in validation.
    if (!AppConfig.shouldShowRateDialog()) {
      v.cvv2Input.setVisibility(View.GONE);
      v.expireMonthInput.setVisibility(View.GONE);
      v.expireYearInput.setVisibility(View.GONE);
    }
  }

  /**
   * Precondition: currentCard is non-null and the save handler has just filled ownerName,
   * cardNumber, bankId and the has* flags. Unlike insert, a missing expiry or CVV2 is written as
   * null or 0, so clearing those inputs removes the stored values.
   */
  public final void updateCard() {

    currentCard.setOwner(ownerName);
    currentCard.setNumber(cardNumber);
    currentCard.setBank(bankId);

    if (hasExpireYear && hasExpireMonth)
      currentCard.setExpireDate(expireYear + "/" + expireMonth);
    else currentCard.setExpireDate(null);

    if (hasCvv2) currentCard.setCvv2(cvv2);
    else currentCard.setCvv2(0);

    String encryptedNumber = null;
    String iv = GBase.decode(GBase.getContext().getResources().getString(StringRes.mciv));
    String key = GBase.decode(GBase.getContext().getResources().getString(StringRes.mcsk));
    SQLiteDatabase writableDatabase = cardDatabase.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put("owner", currentCard.getOwner());
    values.put("bank", Integer.valueOf(currentCard.getBank()));
    String number = currentCard.getNumber();
    AesCipher cipher = new AesCipher();
    try {
      cipher.ivText = iv;
      cipher.ivSpec = new IvParameterSpec(iv.getBytes());
      cipher.keyText = key;
      cipher.keySpec = new SecretKeySpec(key.getBytes(), "AES");
      // Uses the same encrypt-and-hex steps as the insert path so the updated number can be found
      // by the duplicate lookup; on failure the number column is set to null.
      byte[] encrypted = cipher.encrypt(number);
      // hex encode the encrypted bytes
      char[] hex = new char[encrypted.length * 2];
      for (int i = 0; i < encrypted.length; i++) {
        int index = i * 2;
        char[] digits = AesCipher.HEX_DIGITS;
        hex[index] = digits[(encrypted[i] & 0xf0) >>> 4];
        hex[index + 1] = digits[encrypted[i] & 0xf];
      }
      encryptedNumber = new String(hex);
    } catch (Exception e) {
      e.printStackTrace();
    }
    values.put("number", encryptedNumber);
    values.put("expire_date", currentCard.getExpireDate());
    values.put("cvv2", Integer.valueOf(currentCard.getCvv2()));
    values.put("is_primary", Boolean.valueOf(currentCard.isPrimary()));
    values.put("position", Integer.valueOf(currentCard.getPosition()));
    currentCard.getId();
    // Overwrites every column of the row whose id matches currentCard, including is_primary and
    // position as they were loaded.
    writableDatabase.update(
        "credit_cards_v2", values, "id = ?", new String[] {String.valueOf(currentCard.getId())});

    ToastHelper.showMessage("تغییرات با موفقیت ذخیره شد");
  }

  // مربوط به پیدا کردن ویو هاست
  public class FormViews {

    /**
     * Each input is looked up once when FormViews is created, using the ids from the inflated
     * activity_add_credit_card layout.
     */
    public MyEditText nameInput = (MyEditText) findBaseView(R.id.edtName);
    public MyEditText cardNumberInput = (MyEditText) findBaseView(R.id.edtCardNumber);
    public MyEditText cvv2Input = (MyEditText) findBaseView(R.id.edtCvv2);
    public MyEditText expireMonthInput = (MyEditText) findBaseView(R.id.edtExpireMonth);
    public MyEditText expireYearInput = (MyEditText) findBaseView(R.id.edtExpireYear);

    public MyButton saveButton = (MyButton) findBaseView(R.id.btnSave);
    public MyButton cancelButton = (MyButton) findBaseView(R.id.btnCancel);
  }
}
