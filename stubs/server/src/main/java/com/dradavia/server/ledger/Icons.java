// Stand-in for the wallet backend (server replacement): token and category icons drawn on request (a disc coloured
// per name, grey when asked).
package com.dradavia.server.ledger;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

public final class Icons {
    private Icons() {
    }

    public static byte[] png(int seed, int size, boolean gray) throws IOException {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.getHSBColor((seed & 0xffff) / 65535f, gray ? 0f : 0.6f, gray ? 0.6f : 0.85f));
        g.fillOval(0, 0, size, size);
        g.setColor(Color.WHITE);
        g.fillOval(size * 5 / 16, size * 5 / 16, size * 3 / 8, size * 3 / 8);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
