/*
 * When its method a fires for a floating action button, moves the button horizontally to the value
 * BottomAppBar.b returns for the stored bar and sideIndex. It then calls the button's r with true
 * and a second callback whose b passes the bar to BottomAppBar.a.
 */
package unnamed;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BottomAppBarAnimListener extends FloatingActionButton.a {

    public final BottomAppBar bar;
    public final int sideIndex;

    public BottomAppBarAnimListener(BottomAppBar bar, int sideIndex) {
        this.bar = bar;
        this.sideIndex = sideIndex;
    }

    @Override
    public void a(FloatingActionButton fab) {
        fab.setTranslationX(BottomAppBar.b(this.bar, this.sideIndex));
        fab.r(new FloatingActionButton.a() {
            @Override
            public void b(FloatingActionButton fab) {
                BottomAppBar.a(BottomAppBarAnimListener.this.bar);
            }
        }, true);
    }
}
