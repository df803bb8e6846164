/*
 * STAND-IN for the webcam: JMF's Video for Windows capture device "vfw://0", which this machine
 * does not have. It serves 320x240 frames, 24-bit RGB bytes with the blue byte first, made from
 * the image files of the folder named by the system property vfw.frames, in name order, one image
 * a frame, about 15 frames a second, looping. Without the property, or with no image in the
 * folder, connect() fails as a missing webcam would. Test class path only, never in the library.
 */
package com.sun.media.protocol.vfw;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.media.Buffer;
import javax.media.Format;
import javax.media.Time;
import javax.media.format.RGBFormat;
import javax.media.protocol.BufferTransferHandler;
import javax.media.protocol.ContentDescriptor;
import javax.media.protocol.PushBufferDataSource;
import javax.media.protocol.PushBufferStream;

public class DataSource extends PushBufferDataSource {
    static final int WIDTH = 320;
    static final int HEIGHT = 240;
    static final RGBFormat FORMAT = new RGBFormat(new Dimension(WIDTH, HEIGHT), WIDTH * HEIGHT * 3,
            Format.byteArray, 15f, 24, 3, 2, 1, 3, WIDTH * 3, RGBFormat.FALSE, Format.NOT_SPECIFIED);

    private Vector<byte[]> frames;
    private Stream stream = new Stream();

    public String getContentType() {
        return ContentDescriptor.RAW;
    }

    public void connect() throws IOException {
        String folder = System.getProperty("vfw.frames");
        File[] files = folder == null ? null : new File(folder).listFiles();
        frames = new Vector<byte[]>();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                BufferedImage image = f.isFile() ? ImageIO.read(f) : null;
                if (image != null) {
                    BufferedImage bgr = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_3BYTE_BGR);
                    bgr.createGraphics().drawImage(image, 0, 0, WIDTH, HEIGHT, null);
                    frames.add(((DataBufferByte) bgr.getRaster().getDataBuffer()).getData());
                }
            }
        }
        if (frames.isEmpty())
            throw new IOException("no webcam: vfw.frames names no folder of images");
        FrameRenderer.register();
    }

    public void disconnect() {
    }

    public void start() {
        stream.running = true;
        if (!stream.isAlive())
            stream.start();
    }

    public void stop() {
        stream.running = false;
    }

    public PushBufferStream[] getStreams() {
        return new PushBufferStream[] { stream };
    }

    public Object getControl(String type) {
        return null;
    }

    public Object[] getControls() {
        return new Object[0];
    }

    public Time getDuration() {
        return DURATION_UNBOUNDED;
    }

    /** Pushes the next frame every 66 ms to the player's transfer handler. */
    class Stream extends Thread implements PushBufferStream {
        volatile boolean running;
        private BufferTransferHandler handler;
        private long sequence = 0;

        Stream() {
            setDaemon(true);
        }

        public void run() {
            while (true) {
                try {
                    Thread.sleep(66);
                } catch (InterruptedException e) {
                    return;
                }
                if (running && handler != null)
                    handler.transferData(this);
            }
        }

        public Format getFormat() {
            return FORMAT;
        }

        public void read(Buffer buffer) {
            byte[] frame = frames.get((int) (sequence % frames.size()));
            buffer.setData(frame.clone());
            buffer.setOffset(0);
            buffer.setLength(frame.length);
            buffer.setFormat(FORMAT);
            buffer.setSequenceNumber(sequence);
            buffer.setTimeStamp(sequence * 66000000L);
            buffer.setFlags(Buffer.FLAG_LIVE_DATA | Buffer.FLAG_NO_SYNC);
            sequence++;
        }

        public void setTransferHandler(BufferTransferHandler handler) {
            this.handler = handler;
        }

        public ContentDescriptor getContentDescriptor() {
            return new ContentDescriptor(ContentDescriptor.RAW);
        }

        public long getContentLength() {
            return LENGTH_UNKNOWN;
        }

        public boolean endOfStream() {
            return false;
        }

        public Object[] getControls() {
            return new Object[0];
        }

        public Object getControl(String type) {
            return null;
        }
    }
}
