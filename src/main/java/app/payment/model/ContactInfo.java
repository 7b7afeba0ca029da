package app.payment.model;

/**
 * The setters assign their argument as is, with no validation.
 */
public final class ContactInfo {

    public String name;
    public String number;

    public final void setNumber(String number) {
        this.number = number;
    }

    public final void setName(String name) {
        this.name = name;
    }

}
