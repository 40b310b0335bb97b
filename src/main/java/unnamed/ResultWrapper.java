/*
 * Abstract transform step whose toString gives the simple class name, '@', and a hex identity.
 */
package unnamed;

public abstract class ResultWrapper {

    public abstract Object transform(Object obj);

    @Override
    public String toString() {
        return CoroutineUtils.classSimpleName(this) + '@' + CoroutineUtils.hexAddress(this);
    }
}
