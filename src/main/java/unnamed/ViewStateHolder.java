/*
 * Contract for a view with an integer state and a StateCallback listener.
 */
package unnamed;

public interface ViewStateHolder {
    StateCallback<?> getListener();

    int getState();

    void setListener(StateCallback<?> callback);

    void setState(int i);
}
