/*
 * Checks Text_screen's guard on empty input: pressing done with nothing typed shows the "Please
 * type a text" toast and keeps the screen open. The result stays at RESULT_CANCELED, the value an
 * activity holds until setResult is called.
 */
package elision.FunnyFC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import elision.photocollagedeveloper.FunnyFaceC.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Text_screenTest {

    @Test
    public void emptyTextShowsToastAndReturnsNothing() {
        Text_screen textScreen = Robolectric.buildActivity(Text_screen.class).setup().get();

        textScreen.findViewById(R.id.done).performClick();

        assertEquals("Please type a text", ShadowToast.getTextOfLatestToast());
        assertFalse(textScreen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(textScreen).getResultCode());
    }
}
