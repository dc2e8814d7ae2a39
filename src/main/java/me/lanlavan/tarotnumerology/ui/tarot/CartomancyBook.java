/*
 * Shows one book from a deck's library, found by the title and deck id passed in the arguments.
 * HTML books load into a WebView, either from the app's bundled assets or from the deck directory
 * on disk. PDF books are opened with PdfRenderer and drawn one page at a time into an ImageView,
 * and a gesture detector on the container takes swipes. The currently open page and the renderer
 * are kept in fields, because renderPage must close the old page before opening the next, and
 * onDestroyView releases both.
 */
package me.lanlavan.tarotnumerology.ui.tarot;

import androidx.appcompat.app.ActionBar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.text.Charsets;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.io.FilesKt;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.List;

import me.lanlavan.tarotnumerology.tarot.DeckLibraryBook;
import me.lanlavan.tarotnumerology.tarot.DeckManager;

import app.resources2.LayoutIds;
import resources2.IdResources;

import app.spread.CartomancyBookGestureListener;

import kotlin.io.TextStreamsKt;

public final class CartomancyBook extends Fragment {
    /**
     * PdfRenderer allows only one open page at a time, so this page is kept and closed before
     * another is opened.
     */
    public PdfRenderer.Page currentPage;
    /**
     * Stays 1 when the fragment gets no arguments; with arguments but no "deckID" key, getInt
     * gives 0.
     */
    public int deckId = 1;
    public GestureDetector gestureDetector;
    public String bookName;
    public PdfRenderer renderer;
    /**
     * Zero-based page to show; it must stay within 0 to pageCount - 1, because openPage rejects
     * other values.
     */
    public int pageIndex;

    public final void renderPage(FrameLayout pdfContainer) {
        PdfRenderer.Page prev = this.currentPage;
        // Closing first is required: opening a second page while one is open makes PdfRenderer
        // throw IllegalStateException.
        if (prev != null) {
            prev.close();
        }

        PdfRenderer openRenderer = this.renderer;
        PdfRenderer.Page openedPage = null;
        if (openRenderer != null) {
            openedPage = openRenderer.openPage(this.pageIndex);
        }

        this.currentPage = openedPage;
        int width = 0;
        if (this.currentPage != null) {
            width = openedPage.getWidth();
        }

        int height = 0;
        if (this.currentPage != null) {
            height = openedPage.getHeight();
        }

        // The bitmap uses the page's size in PDF points, so one point becomes one pixel.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        PdfRenderer.Page shownPage = this.currentPage;
        if (shownPage != null) {
            // Mode 1 is RENDER_MODE_FOR_DISPLAY; null clip and transform scale the whole page to
            // fill the bitmap.
            shownPage.render(bitmap, null, null, 1);
        }

        ImageView imageView = new ImageView(this.requireContext());
        imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        imageView.setImageBitmap(bitmap);
        // Clearing the container first replaces the previous page's image instead of stacking
        // views.
        pdfContainer.removeAllViews();
        pdfContainer.addView(imageView);
        
        FragmentActivity activity = this.getActivity();
        AppCompatActivity toolbarHost = null;
        if (activity instanceof AppCompatActivity) {
            toolbarHost = (AppCompatActivity) activity;
        }
        
        ActionBar actionBarHelper = null;
        if (toolbarHost != null) {
            actionBarHelper = toolbarHost.getSupportActionBar();
        }
        
        if (actionBarHelper != null) {
            String bookName = this.bookName;
            StringBuilder prefix = new StringBuilder();
            PdfRenderer rendererState = this.renderer;
            Integer pageCount = rendererState != null ? rendererState.getPageCount() : null;
            // With book "Guide", pageIndex 0 and 12 pages the title becomes "Guide (1 of 12)";
            // with no renderer the count appends as "null".
            StringBuilder label = prefix.append(bookName).append(" (").append(this.pageIndex + 1).append(" of ");
            StringBuilder pageInfo = label.append(pageCount).append(')');
            actionBarHelper.setTitle(pageInfo.toString());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Reads "bookname" and "deckID"; onViewCreated later matches the book by this title.
        Bundle args = this.getArguments();
        if (args != null) {
            String targetBook = args.getString("bookname");
            this.bookName = targetBook;
            int targetDeck = args.getInt("deckID");
            this.deckId = targetDeck;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(LayoutIds.fragment_cartomancy_book, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The page is closed before the renderer, because PdfRenderer.close throws while a page is
        // still open; both fields are nulled so a later call skips them.
        PdfRenderer.Page currentPg = this.currentPage;
        if (currentPg != null) {
            currentPg.close();
            this.currentPage = null;
        }

        PdfRenderer tr = this.renderer;
        if (tr != null) {
            tr.close();
            this.renderer = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // checked exceptions from reading the book are rethrown unchanged
        try {
            Intrinsics.checkNotNullParameter(view, "view");
            // Both views live in the layout, and each book type shows one and hides the other.
            WebView webView = (WebView)view.findViewById(IdResources.cartomancyBookWebView);
            FrameLayout pdfContainer = (FrameLayout)view.findViewById(IdResources.cartomancyBookPDFView);
            
            FragmentActivity activity = this.getActivity();
            AppCompatActivity toolbarHost = null;
            if (activity instanceof AppCompatActivity) {
                toolbarHost = (AppCompatActivity) activity;
            }
            
            ActionBar actionBarHelper = null;
            if (toolbarHost != null) {
                actionBarHelper = toolbarHost.getSupportActionBar();
            }

            if (actionBarHelper != null) {
                actionBarHelper.setTitle(this.bookName);
            }

            // Books load with JavaScript and DOM storage turned off.
            webView.getSettings().setJavaScriptEnabled(false);
            webView.getSettings().setDomStorageEnabled(false);
            
            DeckManager.Companion deckCompanion = DeckManager.Companion;
            Context requireContext = this.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
            
            int targetDeckId = this.deckId;
            // The deck comes from the deckId argument rather than the selected deck.
            DeckManager deckManager = deckCompanion.getInstance(requireContext, targetDeckId);
            
            DeckLibraryBook book = null;
            
            List<DeckLibraryBook> libraryBooks = deckManager.getDeck().getLibrary();
            if (libraryBooks != null) {
                // There is no break, so when two books share a title the last match wins; with no
                // match nothing is loaded.
                for (DeckLibraryBook libBook : libraryBooks) {
                    if (Intrinsics.areEqual(libBook.getTitle(), this.bookName)) {
                        book = libBook;
                    }
                }
            }
            
            if (book != null) {
                String bookFile = book.getFilename();
                String html;
                String baseUrl;
                
                // The extension test ignores case; a file with any other extension leaves both
                // views as the layout set them.
                if (kotlin.text.StringsKt.endsWith(bookFile, ".html", true)) {
                    webView.setVisibility(View.VISIBLE);
                    pdfContainer.setVisibility(View.GONE);
                    
                    // Built-in books are read from assets under book_library/, and the others from
                    // the deck directory.
                    if (book.getBuiltIn()) {
                        Context targetContext = this.requireContext();
                        StringBuilder pathBuilder = new StringBuilder().append("book_library/").append(book.getFilename());
                        InputStream is = targetContext.getAssets().open(pathBuilder.toString());
                        Intrinsics.checkNotNullExpressionValue(is, "open(...)");
                        
                        Charset charset = Charsets.UTF_8;
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is, charset), 8192);
                        // Whether readText succeeds or throws, closeFinally closes the reader, and
                        // any failure is rethrown unchanged.
                        try {
                            html = TextStreamsKt.readText(reader);
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                kotlin.io.CloseableKt.closeFinally(reader, e);
                            }
                        }
                        kotlin.io.CloseableKt.closeFinally(reader, (Throwable) null);
                        // The asset base URL lets relative links and images in the HTML resolve
                        // inside the assets book_library folder.
                        baseUrl = "file:///android_asset/book_library/";
                    } else {
                        File root = deckManager.getDeckDirectory();
                        File fileToRead = null;
                        if (root != null) {
                            fileToRead = FilesKt.resolve(root, book.getFilename());
                        }
                        // A missing deck directory or file leaves html null, which becomes an
                        // empty page below.
                        if (fileToRead != null && fileToRead.exists()) {
                            String htmlText = FilesKt.readText(fileToRead, Charsets.UTF_8);
                            html = htmlText;
                        } else {
                            html = null;
                        }
                        File deckDir = deckManager.getDeckDirectory();
                        String basePath = null;
                        if (deckDir != null) {
                            // For an existing directory, toURI ends with a slash, so relative
                            // paths resolve inside it.
                            basePath = deckDir.toURI().toString();
                        }
                        // The book's images are read through file URLs from the deck directory.
                        webView.getSettings().setAllowFileAccess(true);
                        baseUrl = basePath;
                    }
                    
                    if (html == null) {
                        html = "";
                    }
                    
                    // The history URL is null; the base URL is null too when the deck directory is
                    // missing.
                    webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", (String) null);
                } else if (kotlin.text.StringsKt.endsWith(bookFile, ".pdf", true)) {
                    webView.setVisibility(View.GONE);
                    pdfContainer.setVisibility(View.VISIBLE);
                    
                    File deckDir = deckManager.getDeckDirectory();
                    File targetFile = null;
                    if (deckDir != null) {
                        targetFile = FilesKt.resolve(deckDir, book.getFilename());
                    }
                    // PDFs are read only from the deck directory; a null directory throws
                    // NullPointerException here.
                    Intrinsics.checkNotNull(targetFile);
                    
                    try {
                        // PdfRenderer takes ownership of the descriptor and closes it when the
                        // renderer is closed in onDestroyView.
                        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(targetFile, ParcelFileDescriptor.MODE_READ_ONLY);
                        this.renderer = new PdfRenderer(pfd);
                        // Each newly opened PDF starts at its first page.
                        this.pageIndex = 0;
                        this.renderPage(pdfContainer);
                    } catch (IOException openError) {
                        // an unreadable PDF leaves the page area empty
                    }
                    
                    // The gesture listener is given this fragment and the page container.
                    GestureDetector detector = new GestureDetector(this.requireContext(), new CartomancyBookGestureListener(this, pdfContainer));
                    this.gestureDetector = detector;
                    
                    // Touches go to the detector; without one, returning true still consumes them.
                    pdfContainer.setOnTouchListener((touchedView, event) -> {
                        GestureDetector gDetector = this.gestureDetector;
                        if (gDetector != null) {
                            return gDetector.onTouchEvent(event);
                        }
                        return true;
                    });
                    
                    Context detectContext = this.requireContext();
                    CharSequence toastText = "Swipe left or right to change pages";
                    Toast toast = Toast.makeText(detectContext, toastText, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        } catch (Throwable thrown) {
            // Rethrows any Throwable, including checked IOExceptions from assets.open, without
            // wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased at runtime, so checked exceptions pass through undeclared; the
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
