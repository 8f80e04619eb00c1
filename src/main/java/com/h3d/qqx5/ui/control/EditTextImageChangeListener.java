/*
 * Scans an Editable for text not already covered by an ImageSpan and turns face codes found there
 * into inline images. Each stretch between span boundaries is checked for its first '#'; if at
 * least 16 characters remain from there, those 16 characters are taken as the code. The code is
 * replaced in place by the same text carrying a FaceImageSpan, whose drawable resource is looked
 * up by the code without '#'. The span draws through DrawableHelper with the package set by
 * setResourcePackage, so that setter should run before the text is drawn.
 */
package com.h3d.qqx5.ui.control;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

public class EditTextImageChangeListener
{
    private String currentFaceCode = "";
    CharSequence temp = "";
    private String resourcePackage;
    
    private static final String TAG = "EditTextImageChangeListener";

    public EditTextImageChangeListener()
    {
    }

    public boolean isImageReplaceEnabled()
    {
        // Returns false unconditionally, so any caller that checks this flag treats replacement as
        // off.
        return false;
    }

    /**
     * The sequence is cast to Editable, so callers must pass an Editable; it is edited in place
     * and the same object is returned.
     */
    public Editable replaceFaceCodes(Resources resources, CharSequence sequence, Context context)
    {
        if (sequence != null)
        {
            Logger2.debug(TAG, "EditTextImageChangeListener:" + sequence);
            // Each pass covers [i, j), where j is the next point at which an ImageSpan starts or
            // ends, so every chunk is either wholly spanned or wholly plain.
            for (int i = 0; i < sequence.length();)
            {
                int j = ((Editable) sequence).nextSpanTransition(i, sequence.length(), ImageSpan.class);
                ImageSpan aimg[] = (ImageSpan[]) ((Editable) sequence).getSpans(i, j, ImageSpan.class);
                // Only chunks with no ImageSpan are scanned, so a code that was already replaced
                // is never matched again.
                if (aimg.length == 0)
                {
                    temp = ((Editable) sequence).subSequence(i, j);
                    Logger2.debug(TAG, temp.toString());
                    // Only the first '#' in a chunk is tried; for the chunk "hi #newqqface0001_1",
                    // k=3 and 3+16=19 is not more than 19, so characters 3 to 18 become the code.
                    int k = temp.toString().indexOf("#");
                    if (k != -1 && temp != "" && (k + "#newqqfaceXXXX_1".length()) <= temp.length())
                    {
                        currentFaceCode = temp.toString().substring(k, k + "#newqqfaceXXXX_1".length());
                        // i+k turns the chunk offset into an offset in the whole sequence; the
                        // replacement has the same length, so j stays valid.
                        insertFaceImage(resources, sequence, currentFaceCode, i + k, context);
                    }
                }
                i = j;
            }
        }
        return (Editable)sequence;
    }

    private void insertFaceImage(Resources resources, CharSequence sequence, String replaceText, int start, Context context)
    {
        String asTemp = replaceText;
        asTemp = asTemp.replace("#", "");
        // getIdentifier returns 0 when no drawable has that name, and then the text is left
        // unchanged.
        int testId = resources.getIdentifier(asTemp, "drawable", context.getPackageName());

        FaceImageSpan faceImageSpan = new FaceImageSpan(context, testId);

        if (testId != 0 && testId != -1)
        {
            SpannableString s = new SpannableString(replaceText);
            s.setSpan(faceImageSpan, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((Editable) sequence).replace(start, start + currentFaceCode.length(), s);
        }

    }

    private class FaceImageSpan extends ImageSpan
    {
        private int faceResId;
        private Context context;

        public FaceImageSpan(Context ctx, int resourceId)
        {
            super(ctx, resourceId);
            context = ctx;
            faceResId = resourceId;
        }

        @Override
        public Drawable getDrawable()
        {
            // Each draw fetches the drawable again and sizes it to a square whose side is the
            // chat_image_width dimension.
            Drawable drawable = DrawableHelper.getDrawableById(resourcePackage, faceResId);
            int chat_faceIconSize = context.getResources().getDimensionPixelSize(R.dimen.chat_image_width);
            if (drawable != null)
            {
                drawable.setBounds(0, 0, chat_faceIconSize, chat_faceIconSize);
            }
            return drawable;
        }
    }
    
    public void setResourcePackage(String resourcePackage) {
        this.resourcePackage = resourcePackage;
    }
}
