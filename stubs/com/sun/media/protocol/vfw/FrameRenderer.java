/*
 * STAND-IN for the video renderer that the Windows JMF brings: it takes 24-bit RGB byte frames,
 * keeps a copy of the last one for FrameGrabbingControl.grabFrame() and shows it in its visual
 * component, so CamManager's window shows what the camera sees. Test class path only.
 */
package com.sun.media.protocol.vfw;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.util.Vector;

import javax.media.Buffer;
import javax.media.Format;
import javax.media.PlugInManager;
import javax.media.control.FrameGrabbingControl;
import javax.media.format.RGBFormat;
import javax.media.renderer.VideoRenderer;
import javax.swing.JComponent;

/**
 * Accepts 24-bit RGB byte frames of a known size, copies each one into a new 3-byte BGR image, and
 * repaints a Swing view that scales that image to fit. grabFrame returns a clone of the latest
 * pixels. register puts this class first in JMF's renderer list for the current run. Bounds,
 * component replacement and the open/start/stop lifecycle calls do nothing.
 */
public class FrameRenderer implements VideoRenderer, FrameGrabbingControl {
    private static final Format[] INPUT = { new RGBFormat(null, Format.NOT_SPECIFIED, Format.byteArray,
            Format.NOT_SPECIFIED, 24, 3, 2, 1) };
    private RGBFormat format;
    private BufferedImage image;
    private JComponent view = new JComponent() {
        public Dimension getPreferredSize() {
            return format == null ? new Dimension(DataSource.WIDTH, DataSource.HEIGHT) : format.getSize();
        }

        protected void paintComponent(Graphics g) {
            synchronized (FrameRenderer.this) {
                if (image != null)
                    g.drawImage(image, 0, 0, getWidth(), getHeight(), null);
            }
        }
    };

    /** Registers this renderer first in JMF's renderer list, for this run only (no commit). */
    static void register() {
        String name = FrameRenderer.class.getName();
        PlugInManager.addPlugIn(name, INPUT, null, PlugInManager.RENDERER);
        Vector list = PlugInManager.getPlugInList(null, null, PlugInManager.RENDERER);
        list.remove(name);
        list.insertElementAt(name, 0);
        PlugInManager.setPlugInList(list, PlugInManager.RENDERER);
    }

    public Format[] getSupportedInputFormats() {
        return INPUT;
    }

    public Format setInputFormat(Format f) {
        if (!f.matches(INPUT[0]) || ((RGBFormat) f).getSize() == null)
            return null;
        format = (RGBFormat) f;
        return f;
    }

    public synchronized int process(Buffer buffer) {
        Dimension size = format.getSize();
        image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_3BYTE_BGR);
        System.arraycopy(buffer.getData(), buffer.getOffset(), pixels(), 0, Math.min(pixels().length, buffer.getLength()));
        view.repaint();
        return BUFFER_PROCESSED_OK;
    }

    private byte[] pixels() {
        return ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
    }

    /** A copy of the last frame shown, or null before the first. */
    public synchronized Buffer grabFrame() {
        if (image == null)
            return null;
        Buffer copy = new Buffer();
        copy.setData(pixels().clone());
        copy.setLength(pixels().length);
        copy.setFormat(format);
        return copy;
    }

    public Component getComponent() {
        return view;
    }

    public boolean setComponent(Component c) {
        return false;
    }

    public void setBounds(Rectangle r) {
    }

    public Rectangle getBounds() {
        return null;
    }

    public Component getControlComponent() {
        return null;
    }

    public Object[] getControls() {
        return new Object[] { this };
    }

    public Object getControl(String type) {
        return type.equals(FrameGrabbingControl.class.getName()) ? this : null;
    }

    public String getName() {
        return "vfw stand-in renderer";
    }

    public void open() {
    }

    public void close() {
    }

    public void reset() {
    }

    public void start() {
    }

    public void stop() {
    }
}
