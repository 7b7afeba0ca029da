/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package app.payment.model;

public final class Placeholder
{
}
