/*
 * Lets one object receive a Play services task's success value, its failure and its cancellation.
 */
package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public interface CompositeSource<T> extends OnFailureListener, OnCanceledListener, OnSuccessListener<T> {
}
