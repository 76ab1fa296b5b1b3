// Stand-in for the wallet backend (server replacement): token icons drawn on request (a disc coloured per token).
package com.dradavia.server.ledger;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

final class Icons {
    private Icons() {
    }

    static byte[] png(int seed) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.getHSBColor((seed & 0xffff) / 65535f, 0.6f, 0.85f));
        g.fillOval(0, 0, 64, 64);
        g.setColor(Color.WHITE);
        g.fillOval(20, 20, 24, 24);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
