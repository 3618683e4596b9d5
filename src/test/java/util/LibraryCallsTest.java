/*
 * Calls ExcelUtils.main and PrintUtil.toBufferedImage directly instead of over HTTP.
 */
package util;

import static org.junit.Assert.*;

import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Test;

public class LibraryCallsTest {

	@Test
	public void excelMainPrintsEachRowAsWaybill() throws Exception {
		new File("f:").mkdirs(); // main reads f:/jxl.xls, a folder of the working directory off Windows
		ExcelUtils.createExcel(Collections.singletonMap(Samples.REQUEST, Samples.RESPONSE), "f:/jxl.xls");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped for a UTF-8 buffer to capture what main prints, and restored in
		// finally so later tests print normally.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			ExcelUtils.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String text = printed.toString("UTF-8");
		assertTrue(text.contains(Samples.REQUEST));
		assertTrue(text.contains("\"mailNo\":\"WB100\""));
	}

	@Test
	public void toBufferedImageDrawsAnyImage() throws Exception {
		BufferedImage white = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
		// Only pixel (0, 0) is set white and the rest stay black, so reading white back there
		// shows the decoded pixels were drawn.
		white.setRGB(0, 0, 0xFFFFFF);
		assertSame(white, PrintUtil.toBufferedImage(white));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(white, "png", png);
		BufferedImage drawn = PrintUtil.toBufferedImage(Toolkit.getDefaultToolkit().createImage(png.toByteArray()));
		// The mask drops the alpha byte, so the check holds whether or not the drawn image keeps
		// alpha.
		assertEquals(0xFFFFFF, drawn.getRGB(0, 0) & 0xFFFFFF);
	}
}
