/*
 * Part of the stand-in for the app's REST server (see StubServer): makes the files it serves.
 * Uploaded pictures are read and thumbnailed here; PDFs are made with OpenPDF; the library's
 * placeholder images, audio tone, text pages and video container are made at start.
 */
package stubserver;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

final class Media {

    static {
        // Only off-screen images are drawn; no display is needed.
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
    }

    private static final int THUMB_SIZE = 240;

    /** A decoded upload: the file as stored, its size, and a PNG thumbnail. */
    static final class Picture {
        byte[] data;
        String ext;
        int width;
        int height;
        byte[] thumb;
    }

    /** One titled part of a PDF: label/value rows, paragraphs and pictures, in that order. */
    static final class Section {
        String title;
        final List<String[]> rows = new ArrayList<>();
        final List<String> paragraphs = new ArrayList<>();
        final List<byte[]> images = new ArrayList<>();
    }

    private Media() {}

    /** Reads base64 picture data as the app sends it. */
    static Picture fromBase64(String base64) throws IOException {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64.trim());
        } catch (IllegalArgumentException e) {
            throw new IOException("not base64");
        }
        return picture(bytes);
    }

    /** The picture is kept as sent: a PNG (the placeholders), else a JPEG, as the app compresses them. */
    static Picture picture(byte[] bytes) throws IOException {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
        if (img == null) throw new IOException("not a picture");
        Picture p = new Picture();
        p.width = img.getWidth();
        p.height = img.getHeight();
        p.data = bytes;
        p.ext = (bytes[0] & 0xFF) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G' ? "png" : "jpg";
        double scale = Math.min(1.0, (double) THUMB_SIZE / Math.max(p.width, p.height));
        int w = Math.max(1, (int) Math.round(p.width * scale));
        int h = Math.max(1, (int) Math.round(p.height * scale));
        BufferedImage thumb = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = thumb.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(img, 0, 0, w, h, null);
        g.dispose();
        p.thumb = png(thumb);
        return p;
    }

    /** A plain placeholder picture: one colour with a lighter disc in the middle. */
    static byte[] placeholderPng(int width, int height, Color color) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        int d = Math.min(width, height) / 2;
        g.setColor(color.brighter().brighter());
        g.fillOval((width - d) / 2, (height - d) / 2, d, d);
        g.dispose();
        try {
            return png(img);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static byte[] pdf(String heading, List<Section> sections) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document doc = new Document(PageSize.A4, 40, 40, 40, 40);
        try {
            PdfWriter.getInstance(doc, out);
            doc.open();
            doc.add(new Paragraph(heading, new Font(Font.HELVETICA, 18, Font.BOLD)));
            for (Section s : sections) {
                Paragraph title = new Paragraph(s.title, new Font(Font.HELVETICA, 14, Font.BOLD));
                title.setSpacingBefore(14);
                title.setSpacingAfter(6);
                doc.add(title);
                if (!s.rows.isEmpty()) {
                    PdfPTable table = new PdfPTable(new float[]{1, 2});
                    table.setWidthPercentage(100);
                    Font label = new Font(Font.HELVETICA, 10, Font.BOLD);
                    Font value = new Font(Font.HELVETICA, 10);
                    for (String[] row : s.rows) {
                        table.addCell(new Paragraph(row[0], label));
                        table.addCell(new Paragraph(row[1] == null ? "" : row[1], value));
                    }
                    doc.add(table);
                }
                for (String text : s.paragraphs) {
                    Paragraph p = new Paragraph(text, new Font(Font.HELVETICA, 11));
                    p.setSpacingAfter(6);
                    doc.add(p);
                }
                for (byte[] data : s.images) {
                    Image image = Image.getInstance(data);
                    image.scaleToFit(240, 180);
                    doc.add(image);
                }
            }
            doc.close();
        } catch (DocumentException | IOException e) {
            throw new IllegalStateException("PDF could not be made: " + e.getMessage(), e);
        }
        return out.toByteArray();
    }

    static byte[] html(String title, List<String> paragraphs) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head>\n<body>\n<h1>").append(escape(title)).append("</h1>\n");
        for (String p : paragraphs) b.append("<p>").append(escape(p)).append("</p>\n");
        return b.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A mono 16-bit WAV file holding a sine tone that fades in and out. */
    static byte[] wav(double seconds, double hz) {
        int rate = 22050;
        int samples = (int) (seconds * rate);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeInt(out, 36 + samples * 2);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16);
        writeShort(out, 1);        // PCM
        writeShort(out, 1);        // mono
        writeInt(out, rate);
        writeInt(out, rate * 2);   // bytes per second
        writeShort(out, 2);        // block align
        writeShort(out, 16);       // bits per sample
        writeAscii(out, "data");
        writeInt(out, samples * 2);
        int fade = rate / 10;
        for (int i = 0; i < samples; i++) {
            double envelope = Math.min(1.0, Math.min(i, samples - 1 - i) / (double) fade);
            writeShort(out, (int) (Math.sin(2 * Math.PI * hz * i / rate) * 12000 * envelope));
        }
        return out.toByteArray();
    }

    /** An MP4 (ISO base media) container with a file type box and no tracks: a URL to play, not a film. */
    static byte[] mp4Placeholder() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeIntBE(out, 24);
        writeAscii(out, "ftypisom");
        writeIntBE(out, 0x200);
        writeAscii(out, "isommp41");
        writeIntBE(out, 8);
        writeAscii(out, "free");
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        out.writeBytes(s.getBytes(StandardCharsets.US_ASCII));
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
        out.write(v >> 16);
        out.write(v >> 24);
    }

    private static void writeIntBE(ByteArrayOutputStream out, int v) {
        out.write(v >> 24);
        out.write(v >> 16);
        out.write(v >> 8);
        out.write(v);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
    }
}
