// Stand-in for pdfgenerator's CreatePdf (obfuscated names as the app calls them), rendering with openhtmltopdf; written for this project.
package com.uttampanchasara.pdfgenerator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.print.PrintAttributes;

import com.openhtmltopdf.pdfboxout.PdfRendererBuilder;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.helper.W3CDom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Renders HTML to &lt;folder&gt;/&lt;name&gt;.pdf on a worker thread and reports on the main thread.
 * The HTML goes through jsoup first, so it need not be well-formed XHTML.
 */
public class a {
    /** Debian's fonts-droid-fallback: Android's fallback font, with Chinese glyphs; Latin falls back to the built-in font. */
    private static final File FONT = new File("/usr/share/fonts/truetype/droid/DroidSansFallbackFull.ttf");

    /** Result callback. */
    public interface a_2 {
        void a(String errorMsg);

        void onSuccess(String filePath);
    }

    private String name;
    private String baseUrl;
    private PrintAttributes.MediaSize mediaSize = PrintAttributes.MediaSize.ISO_A4;
    private String content;
    private String folder;
    private a_2 listener;

    public a(Context context) {
    }

    /** The file name without ".pdf". */
    public a o(String name) {
        this.name = name;
        return this;
    }

    /** Whether to open the print dialog; no dialog is offered here (the app passes false). */
    public a h(boolean openPrintDialog) {
        return this;
    }

    /** Base URL for relative links in the HTML; may be null. */
    public a l(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public a n(PrintAttributes.MediaSize mediaSize) {
        this.mediaSize = mediaSize;
        return this;
    }

    /** The HTML content. */
    public a k(String content) {
        this.content = content;
        return this;
    }

    /** The output folder. */
    public a m(String folder) {
        this.folder = folder;
        return this;
    }

    public a j(a_2 listener) {
        this.listener = listener;
        return this;
    }

    /** Starts rendering. */
    public void g() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File file = new File(folder, name + ".pdf");
            try {
                file.getParentFile().mkdirs();
                String base = baseUrl != null ? baseUrl : file.getParentFile().toURI().toString();
                try (OutputStream out = new FileOutputStream(file)) {
                    PdfRendererBuilder builder = new PdfRendererBuilder();
                    builder.useFastMode();
                    Document html = Jsoup.parse(content, base);
                    // The built-in PDF fonts have no Chinese glyphs: all text asks for the fallback font first.
                    html.head().appendElement("style").text("* { font-family: 'droid-fallback' !important; }");
                    builder.useFont(FONT, "droid-fallback");
                    builder.withW3cDocument(new W3CDom().fromJsoup(html), base);
                    // MediaSize is in thousandths of an inch; 1 mil = 0.0254 mm.
                    builder.useDefaultPageSize(mediaSize.getWidthMils() * 0.0254f, mediaSize.getHeightMils() * 0.0254f,
                            PdfRendererBuilder.PageSizeUnits.MM);
                    builder.toStream(out);
                    builder.run();
                }
                main.post(() -> listener.onSuccess(file.getAbsolutePath()));
            } catch (Exception | LinkageError e) {
                file.delete();
                main.post(() -> listener.a(String.valueOf(e.getMessage())));
            }
        }, "pdf-generator").start();
    }
}
