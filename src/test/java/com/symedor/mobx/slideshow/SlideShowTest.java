/*
 * Robolectric tests of slide show playback at 480×800 mdpi with native drawing. The first test
 * opens a two-slide .ppt in AppActivity, with a red box on slide 1 and a blue one on slide 2, both
 * covering the middle. It checks that the play button fits inside its bar, plays the show, and
 * steps with next, end and prev while reading the centre pixel of the SlideView. The other tests
 * build a SlideView directly from Slide objects holding CPageSelect boxes and PageRange builds.
 * They advance the main looper's clock to follow alpha frame by frame, the order of steps,
 * stepping back, and the fade-in of a slide.
 */
package com.symedor.mobx.slideshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.symedor.mobx.R;
import com.symedor.mobx.animation.Animation;
import com.symedor.mobx.animation.PageRange;
import com.symedor.mobx.animation.RotateAnimation;
import com.symedor.mobx.common.shape.CPageSelect;
import com.symedor.mobx.document.model.TreeOwner;
import com.symedor.mobx.engine.BarState;
import com.symedor.mobx.java.awt.Dimension;
import com.symedor.mobx.java.awt.Margin;
import com.symedor.mobx.mobxoffice.AppActivity;
import com.symedor.mobx.slideshow.model.Slide;
import com.symedor.mobx.slideshow.view.SlideView;

import org.apache.poi.hslf.usermodel.HSLFAutoShape;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.sl.usermodel.ShapeType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class SlideShowTest {
    private static File twoSlides() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "deck.ppt");
        try (HSLFSlideShow show = new HSLFSlideShow(); FileOutputStream out = new FileOutputStream(file)) {
            for (java.awt.Color color : new java.awt.Color[]{java.awt.Color.RED, java.awt.Color.BLUE}) {
                HSLFAutoShape box = new HSLFAutoShape(ShapeType.RECT);
                // The box is 520×340 at (100, 100), so it covers the centre of the slide.
                box.setAnchor(new Rectangle2D.Double(100, 100, 520, 340));
                box.setFillColor(color);
                show.createSlide().addShape(box);
            }
            show.write(out);
        }
        return file;
    }

    /** The colour at the middle of the slide view, which the slides' boxes cover. */
    private static int middle(SlideView view, String png) throws Exception {
        // target/screens must already exist, and the only caller creates it first.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screens/" + png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void aPresentationPlaysSlideBySlideFromTheOfficeViewer() throws Exception {
        new File("target/screens").mkdirs();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class)
                .putExtra("filePath", twoSlides().getAbsolutePath());
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        layOut(root);
        View play = activity.findViewById(R.id.menu_slideshow_play);
        // The play item's grandparent is taken as its bar, and the item's horizontal span must lie
        // wholly inside the bar's, so the button is not cut off.
        View bar = (View) play.getParent().getParent();
        int[] item = new int[2], bounds = new int[2];
        play.getLocationInWindow(item);
        bar.getLocationInWindow(bounds);
        assertTrue(item[0] >= bounds[0] && item[0] + play.getWidth() <= bounds[0] + bar.getWidth());
        play.performClick();
        layOut(root);
        SlideView slides = findSlideView(root);
        assertEquals(Color.RED, middle(slides, "slides-1.png"));

        activity.findViewById(R.id.menu_slideshow_next).performClick();
        assertEquals(Color.BLUE, middle(slides, "slides-2.png"));

        // end shows the last slide, the blue one, and prev from there returns to the red first
        // slide.
        activity.findViewById(R.id.menu_slideshow_end).performClick();
        assertEquals(Color.BLUE, middle(slides, "slides-end.png"));

        activity.findViewById(R.id.menu_slideshow_prev).performClick();
        assertEquals(Color.RED, middle(slides, "slides-back.png"));
    }

    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private static SlideView findSlideView(View view) {
        if (view instanceof SlideView) {
            return (SlideView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SlideView found = findSlideView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static CPageSelect box(int id) {
        Margin bounds = new Margin();
        bounds.width = bounds.height = 100;
        // The id is what a PageRange refers to when it gives this shape a build.
        return new CPageSelect(id, -1, bounds, Color.RED, 0, null);
    }

    private static SlideView show(Slide... slides) {
        BarState control = new BarState(null, new TreeOwner());
        // Slides are drawn against a 720×540 slide size.
        return new SlideView(RuntimeEnvironment.getApplication(), control, Arrays.asList(slides), new Dimension(720, 540));
    }

    @Test
    public void aFadeBuildHidesItsShapeThenRaisesItsAlphaFrameByFrameToFull() {
        CPageSelect shape = box(7);
        // A PageRange for id 7 gives the shape a build, so the shape starts hidden with alpha 0
        // before any step.
        SlideView view = show(new Slide(Collections.singletonList(shape),
                Collections.singletonList(new PageRange(7, (byte) 0)), false));
        assertEquals(0, shape.getAnimation().getCurrentState().getAlpha());

        view.next();
        List<Integer> alphas = new ArrayList<>();
        // 25 frames of 66 ms is about 1.65 s of looper time. Alpha must never fall, must lie
        // strictly between 0 and 255 by the third frame (about 198 ms), and must end at 255 with
        // the build in state DONE.
        for (int frame = 0; frame < 25; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(66));
            alphas.add(shape.getAnimation().getCurrentState().getAlpha());
        }
        for (int i = 1; i < alphas.size(); i++) {
            assertTrue(alphas.toString(), alphas.get(i) >= alphas.get(i - 1));
        }
        assertTrue(alphas.get(2) > 0 && alphas.get(2) < 255);
        assertEquals(255, (int) alphas.get(alphas.size() - 1));
        assertEquals(Animation.ANIMATION_STATE_DONE, shape.getAnimation().getState());
    }

    @Test
    public void stepsPlayEachBuildBeforeTheNextSlideBackReplaysAndATransitionFadesIn() {
        CPageSelect first = box(1), second = box(2), later = box(3);
        // This box is sized to the whole 720×540 slide, so it covers the centre pixel checked at
        // the end.
        later.getBounds().width = 720;
        later.getBounds().height = 540;
        Slide built = new Slide(Arrays.asList(first, second),
                Arrays.asList(new PageRange(1, (byte) 0), new PageRange(2, 0, 0, (byte) 1, (byte) 1)), false);
        // The second slide has no builds and is created with true as its last argument, and the
        // end of this test shows it starting black before turning red.
        SlideView view = show(built, new Slide(Collections.singletonList(later), null, true));
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 360);

        // The first step starts shape 1's build, which is in PREPARE right after the call. The
        // second step starts shape 2's build from the second PageRange, which is a
        // RotateAnimation. Stepping back leaves shape 1 finished at full alpha.
        view.next();
        assertEquals(Animation.ANIMATION_STATE_PREPARE, first.getAnimation().getState());
        view.next();
        assertTrue(second.getAnimation() instanceof RotateAnimation);
        view.previous();
        assertEquals(Animation.ANIMATION_STATE_DONE, first.getAnimation().getState());
        assertEquals(255, first.getAnimation().getCurrentState().getAlpha());

        // Two more steps pass the second build and move on to the second slide.
        view.next();
        view.next();
        Bitmap frame = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(frame));
        // The centre is black right after the change of slide, and after 1500 ms of looper time
        // the full-slide red box shows there.
        assertEquals(Color.BLACK, frame.getPixel(240, 180));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        view.draw(new Canvas(frame));
        assertEquals(Color.RED, frame.getPixel(240, 180));
    }
}
