/*
 * Holds a person's names, birth date, national code and address, all as strings.
 */
package app.payment.model;

public final class PersonInfo {

    public String firstName;

    public String fatherName;

    public String birthDate;

    public String nationalCode;

    public String lastName;

    public String address;

}
