/*
 * Empty interface with no methods; implementers provide nothing.
 */
package app.payment.listener;

public interface SilentCallback
{
}
