/*
 * Wraps one Listener of Event and refuses a null listener at construction.
 */
package unnamed;

public final class ListenerHolder extends BaseListener {

  public Listener<Event> listener;

  public ListenerHolder(Listener<Event> listener) {
    Checks.checkArgument(listener != null, "listener can't be null.");
    this.listener = listener;
  }

}
