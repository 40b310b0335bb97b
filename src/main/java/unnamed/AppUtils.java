/*
 * Static helpers, grouped loosely. Some build strings through StringBuilder or `+`. Others inflate
 * and look up views, set up Glide requests, read form fields, or put multipart parts into a map.
 * Many take a message argument that is passed to Intrinsics.checkExpressionValueIsNotNull; this
 * throws when the checked value is null and uses the message to name the expression. The only
 * state they touch is outside the class: the AppController and SharedDatabase singletons, and the
 * builders, maps and views handed in.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.xmlpull.v1.XmlPullParser;

import utils.AppController;

public class AppUtils {

    /**
     * SimpleDateFormat keeps mutable state, so a format shared between threads needs outside
     * synchronization.
     */
    public static String formatCurrentDate(SimpleDateFormat format) {
        return format.format(new Date());
    }

    /**
     * Appends the runtime class name, which is the concrete subclass and not the declared type.
     * Returns the builder's whole content, including anything already in it.
     */
    public static String appendClassName(ComponentEntry entry, StringBuilder builder) {
        builder.append(entry.getClass().getName());
        return builder.toString();
    }

    /**
     * Appends the parser's position text and then the suffix to the caller's builder, which stays
     * changed.
     */
    public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String suffix) {
        return builder.append(parser.getPositionDescription()).append(suffix).toString();
    }

    public static StringBuilder newStringBuilder(String value) {
        return new StringBuilder().append(value);
    }

    /**
     * For example, ("Page ", 3, " of") gives a builder holding "Page 3 of".
     */
    public static StringBuilder joinWithNumber(String prefix, int number, String suffix) {
        return (new StringBuilder()).append(prefix).append(number).append(suffix);
    }

    public static StringBuilder concatTwo(String first, String second) {
        return (new StringBuilder()).append(first).append(second);
    }

    public static StringBuilder concatThree(String first, String second, String third) {
        return (new StringBuilder()).append(first).append(second).append(third);
    }

    /**
     * When attachToRoot is true and parent is non-null, LayoutInflater returns the parent rather
     * than the inflated layout.
     */
    public static View inflateLayout(Context context, int layoutId, ViewGroup parent, boolean attachToRoot, String message) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, attachToRoot);
        Intrinsics.checkExpressionValueIsNotNull(view, message);
        return view;
    }

    public static StringBuilder concatWithObject(String prefix, ComponentEntry entry, String suffix) {
        return (new StringBuilder()).append(prefix).append(entry).append(suffix);
    }

    /**
     * The lifecycle is only null-checked. Each call returns a new empty raw ArrayList.
     */
    public static ArrayList newArrayList(Lifecycle lifecycle, String message) {
        Intrinsics.checkExpressionValueIsNotNull(lifecycle, message);
        return new ArrayList();
    }

    /**
     * Null-checks the AppController singleton, then returns whatever its getHeaders gives.
     */
    public static HashMap getControllerMap(String message) {
        AppController controller = AppController.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(controller, message);
        return controller.getHeaders();
    }

    /**
     * The holder is only null-checked, via CoroutineUtils. Every call builds a new
     * CategoryRepository.
     */
    public static CategoryRepository createChecked(AppContextHolder holder, String message) {
        CoroutineUtils.checkNotNull(holder, message);
        return new CategoryRepository();
    }

    /**
     * Puts content into map under key as a RequestBody typed with mediaType. It then parses and
     * returns a second media type, so the caller can chain the next part. OkHttp's parse returns
     * null for a malformed type string.
     */
    public static MediaType putAndCreate(MediaType mediaType, String content, HashMap map, String key, String mediaTypeName) {
        map.put(key, RequestBody.create(mediaType, content));
        return MediaType.parse(mediaTypeName);
    }

    /**
     * Switches the page first, then returns the AppController singleton.
     */
    public static AppController setPageAndGetController(ViewPager pager, String message, int page) {
        Intrinsics.checkExpressionValueIsNotNull(pager, message);
        pager.setCurrentItem(page);
        return AppController.getInstance();
    }

    public static void applyTextPaint(Paint paint, Paint.Align align, boolean antiAlias, boolean fakeBold) {
        paint.setTextAlign(align);
        paint.setAntiAlias(antiAlias);
        paint.setFakeBoldText(fakeBold);
    }

    /**
     * Throws if the id is not found or the view has no background. setLevel changes the look only
     * for drawables that react to levels, such as LevelListDrawable or ClipDrawable.
     */
    public static void setBackgroundLevel(View root, int viewId, String viewMessage, String backgroundMessage, int level) {
        View view = root.findViewById(viewId);
        Intrinsics.checkExpressionValueIsNotNull(view, viewMessage);
        Drawable background = view.getBackground();
        Intrinsics.checkExpressionValueIsNotNull(background, backgroundMessage);
        background.setLevel(level);
    }

    /**
     * view only supplies the context for loading the drawable; the background is set on target.
     */
    public static void setBackgroundFromResource(View view, String message, int drawableId, View target) {
        Intrinsics.checkExpressionValueIsNotNull(view, message);
        target.setBackground(ContextCompat.getDrawable(view.getContext(), drawableId));
    }

    public static View inflateFromGroup(ViewGroup group, int layoutId, ViewGroup parent, boolean attachToRoot) {
        return LayoutInflater.from(group.getContext()).inflate(layoutId, parent, attachToRoot);
    }

    /**
     * parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws IllegalArgumentException on
     * bad input. LiveData.setValue must run on the main thread.
     */
    public static void setColorFromString(String color, MutableLiveData liveData) {
        liveData.setValue(Color.parseColor(color));
    }

    /**
     * Upper-cases with the device's default locale, so the result can differ by locale; Turkish,
     * for example, maps "i" to a dotted capital.
     */
    public static void setUpperCaseText(String value, String valueMessage, String localeMessage, String upperMessage, TextView view) {
        Intrinsics.checkExpressionValueIsNotNull(value, valueMessage);
        Locale locale = Locale.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(locale, localeMessage);
        String upper = value.toUpperCase(locale);
        Intrinsics.checkExpressionValueIsNotNull(upper, upperMessage);
        view.setText(upper);
    }

    /**
     * Null-checks the singleton before appending its base URL. appendControllerBaseUrl below
     * appends the same value without the check.
     */
    public static void appendControllerValue(String message, StringBuilder builder) {
        AppController controller = AppController.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(controller, message);
        builder.append(controller.getBaseUrl());
    }

    public static void appendControllerBaseUrl(StringBuilder builder) {
        builder.append(AppController.getInstance().getBaseUrl());
    }

    public static void appendStringCharString(StringBuilder builder, String first, char separator, String second) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
    }

    public static void appendFourStrings(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    public static boolean isPackageName(Context context, String packageName) {
        return context.getApplicationContext().getPackageName().equals(packageName);
    }

    public static boolean requireBoolean(ProgressBar bar, String barMessage, Boolean value, String valueMessage) {
        Intrinsics.checkExpressionValueIsNotNull(bar, barMessage);
        Intrinsics.checkExpressionValueIsNotNull(value, valueMessage);
        return value.booleanValue();
    }

    /**
     * Linear mapping. For example, value 5, start 2, scale 10 and offset 1 give (5-2)*10+1 = 31.
     */
    public static float mapRange(float value, float start, float scale, float offset) {
        return (value - start) * scale + offset;
    }

    /**
     * Only value is trimmed, and areEqual is null-safe on expected. For example, " yes " matches
     * "yes", but "yes" does not match " yes".
     */
    public static boolean equalsTrimmed(String value, String expected) {
        return Intrinsics.areEqual(StringsKt.trim(value).toString(), expected);
    }

    /**
     * Reads the stored dynamic colour from SharedDatabase and throws if that string is not a
     * colour parseColor accepts.
     */
    public static int getPrimaryColor(Context context, String s) {
        SharedDatabase db = SharedDatabase.getInstance(context);
        Intrinsics.checkExpressionValueIsNotNull(db, s);
        String dynamicColor = db.getDynamicColor();
        return Color.parseColor(dynamicColor);
    }

    /**
     * flag true uses transform, which makes the rounded corners required. flag false uses
     * optionalTransform, which applies them only to resource types Glide can transform and skips
     * the rest.
     */
    public static RequestBuilder requestWith(int radius, RequestOptions options, boolean flag, RequestBuilder builder) {
        return builder.apply(flag ? options.transform(new RoundedCorners(radius)) : options.optionalTransform(new RoundedCorners(radius)));
    }

    public static ItemList newItemList(String message) {
        ItemList list = new ItemList<>();
        Intrinsics.checkExpressionValueIsNotNull(list, message);
        return list;
    }

    /**
     * Glide.with ties the request to the lifecycle of the view's context.
     */
    public static RequestBuilder getRequestManager(View view, String message) {
        Intrinsics.checkExpressionValueIsNotNull(view, message);
        return Glide.with(view.getContext()).asDrawable();
    }

    /**
     * Stores the pair first, then looks up the column. getColumnIndex returns -1 when the column
     * is absent.
     */
    public static Integer putAndGetColumnIndex(HashMap map, String key, Integer value, Cursor cursor, String columnName) {
        map.put(key, value);
        return cursor.getColumnIndex(columnName);
    }

    /**
     * Appends suffix to the caller's builder, which stays changed, and loads the full string as
     * the image source.
     */
    public static RequestBuilder buildAndRequest(StringBuilder builder, String suffix, RequestManager request) {
        builder.append(suffix);
        return request.load(builder.toString());
    }

    /**
     * parseInt throws NumberFormatException on non-numeric text before anything is set. list.get
     * throws when index is out of range.
     */
    public static Object parseAndGetItem(String number, ReceiptRecordData data, List list, int index) {
        data.setValue(Integer.parseInt(number));
        return list.get(index);
    }

    public static DataRepository createDataRepository(AppContextHolder holder, String message) {
        CoroutineUtils.checkNotNull(holder, message);
        return new DataRepository();
    }

    /**
     * String.valueOf turns a null Editable into the text "null" instead of throwing.
     */
    public static String getEditTextValue(AppCompatEditText editText, String message) {
        Intrinsics.checkExpressionValueIsNotNull(editText, message);
        return String.valueOf(editText.getText());
    }

    public static String getTextViewValue(AppCompatTextView textView, String message) {
        Intrinsics.checkExpressionValueIsNotNull(textView, message);
        return textView.getText().toString();
    }

    /**
     * Builds diagnostic text naming the RecyclerView, its adapter, its layout manager and its
     * context, and leaves the builder changed.
     */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.getAdapter()).append(", layout:").append(recyclerView.getLayoutManager()).append(", context:").append(recyclerView.getContext());
        return builder.toString();
    }

    /**
     * Trims the text, unlike getTextValue below. It throws NullPointerException if getText returns
     * null, whereas getTextValue yields "null".
     */
    public static String getTrimmedText(TextInputEditText editText) {
        return editText.getText().toString().trim();
    }

    public static String getTextValue(TextInputEditText editText, String message) {
        Intrinsics.checkExpressionValueIsNotNull(editText, message);
        return String.valueOf(editText.getText());
    }

    /**
     * For example, path "/data/files", first "/" and second "a.jpg" give "/data/files/a.jpg".
     */
    public static String appendFilePath(File file, StringBuilder builder, String first, String second) {
        builder.append(file.getAbsolutePath());
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static Context getViewContext(View view, String viewMessage, String contextMessage) {
        Intrinsics.checkExpressionValueIsNotNull(view, viewMessage);
        Context context = view.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, contextMessage);
        return context;
    }

    /**
     * The `+` helpers from here on print null arguments as "null" and objects through toString.
     */
    public static String concatStringInt(String prefix, int number) {
        return prefix + number;
    }

    public static String concatStringIntString(String prefix, int number, String suffix) {
        return prefix + number + suffix;
    }

    public static String concatStringLong(String prefix, long number) {
        return prefix + number;
    }

    public static String concatStringUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static String concatStringFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    public static String concatThreeStrings(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatStringObject(String prefix, ComponentKey key) {
        return prefix + key;
    }

    /**
     * The builder is changed in place, and the return value is its whole content, not just the
     * appended part.
     */
    public static String appendIntAndString(StringBuilder builder, int number, String suffix) {
        builder.append(number);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendStringAndChar(StringBuilder builder, String value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static Drawable getViewBackground(View root, int viewId, String viewMessage, String backgroundMessage) {
        View view = root.findViewById(viewId);
        Intrinsics.checkExpressionValueIsNotNull(view, viewMessage);
        Drawable background = view.getBackground();
        Intrinsics.checkExpressionValueIsNotNull(background, backgroundMessage);
        return background;
    }

    public static String appendTwoStrings(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendThreeStrings(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    /**
     * The list is printed through its toString, for example "[a, b]", then the suffix follows.
     */
    public static String appendList(StringBuilder builder, List list, String suffix) {
        builder.append(list);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendLastInt(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
