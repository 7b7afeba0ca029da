package purchase;

/**
 * The body of a USSD payment code while it is being put together.
 */
public class UssdCodeBuilder {
    public String code;
}
