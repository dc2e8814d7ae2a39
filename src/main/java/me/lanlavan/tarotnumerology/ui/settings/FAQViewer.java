/*
 * Renders the FAQ screen from the bundled support/faqs.json asset. Gson parses the JSON into a
 * list of FAQSections, and each section becomes an inflated section view with one inflated
 * question-and-answer row per entry. Rows start collapsed, with the answer hidden and only the
 * open icon shown. The open and close icons get FaqClickListener instances that hold the answer
 * view and both icons, and answers that carry a link also get a LoginDialogClickListener. Parsing
 * runs on every onCreateView, so recreating the view rereads the asset.
 */
package me.lanlavan.tarotnumerology.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.text.Charsets;

import androidx.appcompat.app.ActionBar;

import app.resources2.LayoutIds;
import resources2.IdResources;
import app.resources2.StringResources;

import kotlin.jvm.internal.Intrinsics;

public final class FAQViewer extends Fragment {
    public TextView headerText;
    public ImageView openIcon;
    public ImageView closeIcon;
    /**
     * A raw List assigned from the parsed JSON in onCreateView. Its elements are cast to
     * FAQSections in the loop.
     */
    public List faqs;

    public FAQViewer() {
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            View inflate = inflater.inflate(LayoutIds.fragment_faq_viewer, container, false);

            FragmentActivity activity = getActivity();
            AppCompatActivity toolbarHost = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
            ActionBar actionBarHelper = toolbarHost != null ? toolbarHost.getSupportActionBar() : null;
            if (actionBarHelper != null) {
                actionBarHelper.setTitle(getString(StringResources.faqs));
            }

            // The path is relative to the app's assets. A missing file throws IOException, which
            // reaches the catch at the end of the method.
            InputStream stream = requireContext().getAssets().open("support/faqs.json");
            Intrinsics.checkNotNullExpressionValue(stream, "open(...)");
            InputStreamReader reader = new InputStreamReader(stream, Charsets.UTF_8);
            Gson gson = new GsonBuilder().create();
            // FaqListType carries the generic element type, so Gson builds FAQSections objects
            // instead of generic maps.
            Type type = new FaqListType().getType();
            Object parsed = gson.fromJson(reader, type);
            // Gson returns null for an empty asset, and this check fails on that instead of
            // leaving faqs null.
            Intrinsics.checkNotNullExpressionValue(parsed, "fromJson(...)");
            this.faqs = (List) parsed;
            // The reader is closed once parsing finishes, and the views below are built only from
            // the in-memory list.
            reader.close();
            LinearLayout sectionList = (LinearLayout) inflate.findViewById(IdResources.faqContainer);
            List list = this.faqs;
            if (list == null) {
                Intrinsics.throwUninitializedPropertyAccessException("faqs");
                throw null;
            }
            Iterator it = list.iterator();
            while (it.hasNext()) {
                FAQSections section = (FAQSections) it.next();
                // Inflating with the parent but attachToRoot false gives the view the parent's
                // layout params. The addView calls then attach each view only after it has been
                // filled.
                View sectionView = getLayoutInflater().inflate(LayoutIds.item_faq_section, sectionList, false);
                TextView headerView = (TextView) sectionView.findViewById(IdResources.faqItemSectionHeader);
                headerView.setText(section.getTitle());
                LinearLayout questionList = (LinearLayout) sectionView.findViewById(IdResources.faqItemSectionContainer);
                ArrayList<faq> faqs = section.getFaqs();
                for (faq item : faqs) {
                    View itemView = getLayoutInflater().inflate(LayoutIds.item_faq_question_answer, questionList, false);
                    TextView questionText = (TextView) itemView.findViewById(IdResources.faqItemQuestionText);
                    TextView answerText = (TextView) itemView.findViewById(IdResources.faqItemAnswerText);
                    ImageView openButton = (ImageView) itemView.findViewById(IdResources.faqItemQuestionOpen);
                    ImageView closeButton = (ImageView) itemView.findViewById(IdResources.faqItemQuestionClose);
                    questionText.setText(item.getQuestion());
                    answerText.setText(item.getAnswer());
                    // Initial collapsed state: the answer is GONE, the open icon is visible and
                    // the close icon is GONE.
                    answerText.setVisibility(View.GONE);
                    openButton.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.GONE);
                    // The open icon's listener takes the fragment first and index 0. The close
                    // icon's listener uses a different constructor, with the fragment last.
                    openButton.setOnClickListener(new FaqClickListener(this, answerText, openButton, closeButton, 0));
                    closeButton.setOnClickListener(new FaqClickListener(answerText, openButton, closeButton, this));
                    // Only answers with a non-null link become clickable and get a different text
                    // color. The others keep the layout's default color.
                    if (item.getLink() != null) {
                        answerText.setOnClickListener(new LoginDialogClickListener(this, item, 2));
                        answerText.setTextColor(-16776961);
                    }
                    questionList.addView(itemView);
                }
                sectionList.addView(sectionView);
            }
            return inflate;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as from opening the asset) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
