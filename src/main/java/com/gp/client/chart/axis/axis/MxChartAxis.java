package com.gp.client.chart.axis.axis;

import com.gp.api.styles.MxStandardConstants;
import com.gp.api.styles.axis.MxAxisStyle;
import com.gp.api.styles.format.MxFormatStyle;
import com.gp.client.awt.MxInsets;
import com.gp.client.chart.axis.MxLayoutFailedException;
import com.gp.image.graphics.swing.MxAWTGraphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.text.Format;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * An axis: its scale (category, number, log or date-time, as its style says), its labels, title,
 * ticks and grid. initialize gives it its values, layoutX or layoutY works out the scale and the
 * label places for a length, setScreenLocation places it, and paint draws it.
 */
public class MxChartAxis {
    private static final Font FONT = new Font("SansSerif", Font.PLAIN, 11);
    private static final Font TITLE = FONT.deriveFont(Font.BOLD);

    private final MxAxisStyle style;
    private final Color color;
    private final int tick;
    private final boolean reversed;
    private final int gap;
    private int type;
    private String[] names = {};
    private double dmin = 0;
    private double dmax = 1;
    private int tilt;

    private boolean horizontal;
    private int sx;
    private int sy;
    private int length;
    private double lo;
    private double hi;
    private double[] ticks = {};
    private double[] grid = {};
    private double[] at = {};
    private String[][] text = {};
    private int[] across = {0, 0};
    private int angle;

    /**
     * tickSize: the length of the ticks in pixels; a negative one puts ticks and labels on the other
     * side (above a horizontal axis, right of a vertical one). reversed runs the scale from high to
     * low (right to left, top to bottom). gap: the pixels between ticks, labels and title.
     */
    public MxChartAxis(MxAxisStyle style, Color color, int tickSize, boolean reversed, int gap) {
        this.style = style;
        this.color = color;
        this.tick = tickSize;
        this.reversed = reversed;
        this.gap = gap;
    }

    /**
     * The labels to place: category names, or values in the axis format (the parse format, or the
     * label format when that is NONE), whose range the scale then covers. Gives each label's value
     * on the scale: its index on a category scale or when it does not parse.
     */
    public double[] initialize(String[] labels) {
        type = style.type.value();
        names = labels.clone();
        double[] ret = new double[labels.length];
        dmin = labels.length == 0 ? 0 : Double.MAX_VALUE;
        dmax = labels.length == 0 ? 1 : -Double.MAX_VALUE;
        for (int i = 0; i < labels.length; i++) {
            ret[i] = type == 0 ? i : parse(labels[i], i);
            dmin = Math.min(dmin, ret[i]);
            dmax = Math.max(dmax, ret[i]);
        }
        return ret;
    }

    /**
     * The range of values the scale covers; a category scale is taken as a number scale here.
     */
    public void initialize(double min, double max) {
        type = Math.max(1, style.type.value());
        names = new String[0];
        dmin = min;
        dmax = max;
    }

    /**
     * Tilts horizontal labels of a horizontal axis by this many degrees.
     */
    public void setTilt(int degrees) {
        tilt = degrees;
    }

    /**
     * Lays out a horizontal axis along a plot width by height, and sets in suggestions the room its
     * labels and title need outside the plot on each side (left and right alike). Throws when the
     * plot has no room left.
     */
    public void layoutX(MxAWTGraphics g, int width, int height, MxInsets suggestions) throws MxLayoutFailedException {
        horizontal = true;
        layout(g.getGraphics2D(), width, height, suggestions);
    }

    /**
     * Lays out a vertical axis along a plot width by height, and sets in suggestions the room its
     * labels and title need outside the plot on each side (top and bottom alike). Throws when the
     * plot has no room left.
     */
    public void layoutY(MxAWTGraphics g, int width, int height, MxInsets suggestions) throws MxLayoutFailedException {
        horizontal = false;
        layout(g.getGraphics2D(), height, width, suggestions);
    }

    /**
     * Places the left end of a horizontal axis or the top end of a vertical one.
     */
    public void setScreenLocation(int x, int y) {
        sx = x;
        sy = y;
    }

    /**
     * The screen x (horizontal axis) or y (vertical axis) of a value on the scale; values off a log
     * scale's low end, zero and below included, go to that end.
     */
    public int toScreen(double value) {
        double f = type == 2 ? Math.log(Math.max(value, lo) / lo) / Math.log(hi / lo) : (value - lo) / (hi - lo);
        return (int)Math.round((horizontal ? sx : sy) + (reversed ^ !horizontal ? 1 - f : f) * length);
    }

    /**
     * The screen coordinates of the grid lines, as toScreen gives them.
     */
    public int[] getGridLines() {
        int[] ret = new int[grid.length];
        for (int i = 0; i < grid.length; i++) ret[i] = toScreen(grid[i]);
        return ret;
    }

    /**
     * Paints grid lines across the plot from gridFrom (its far side) to gridTo (the side at the
     * axis), as y for a horizontal axis and x for a vertical one (none when they are equal), in a
     * tint of the axis colour with the current stroke; with a 3D depth they lie on the back wall
     * dx right and dy up, joined to gridTo. With labels it then paints the axis line, ticks,
     * labels and title unless the axis is hidden.
     */
    public void paint(MxAWTGraphics mg, int gridFrom, int gridTo, int dx, int dy, boolean labels) {
        Graphics2D g = mg.getGraphics2D();
        Paint paint = g.getPaint();
        Stroke stroke = g.getStroke();
        Font font = g.getFont();
        if (gridFrom != gridTo) {
            g.setColor(new Color((color.getRed() + 765) / 4, (color.getGreen() + 765) / 4, (color.getBlue() + 765) / 4));
            boolean deep = dx != 0 || dy != 0;
            for (int p : getGridLines()) {
                if (horizontal) {
                    g.drawLine(p + dx, gridFrom - dy, p + dx, gridTo - dy);
                    if (deep) g.drawLine(p, gridTo, p + dx, gridTo - dy);
                } else {
                    g.drawLine(gridFrom + dx, p - dy, gridTo + dx, p - dy);
                    if (deep) g.drawLine(gridTo, p, gridTo + dx, p - dy);
                }
            }
        }
        if (labels && style.isVisible) {
            g.setStroke(new BasicStroke(1));
            g.setColor(color);
            int side = tick < 0 ? -1 : 1;
            int t = Math.abs(tick);
            if (horizontal) g.drawLine(sx, sy, sx + length, sy);
            else g.drawLine(sx, sy, sx, sy + length);
            for (int p : getGridLines()) {
                if (horizontal) g.drawLine(p, sy, p, sy + side * t);
                else g.drawLine(sx, p, sx - side * t, p);
            }
            g.setFont(FONT);
            FontMetrics fm = g.getFontMetrics();
            for (int i = 0; i < at.length; i++) paintLabel(g, fm, i, side, t + gap + (level(i) == 1 ? across[0] + gap : 0));
            String title = style.titleStyle.text;
            if (title != null && !title.isEmpty()) {
                g.setFont(TITLE);
                fm = g.getFontMetrics();
                int d = t + gap + labelRoom() + gap;
                int tw = fm.stringWidth(title);
                if (horizontal) g.drawString(title, sx + (length - tw) / 2, side > 0 ? sy + d + fm.getAscent() : sy - d - fm.getDescent());
                else {
                    AffineTransform old = g.getTransform();
                    g.translate(side > 0 ? sx - d - fm.getHeight() : sx + d, sy + (length + tw) / 2);
                    g.rotate(-Math.PI / 2);
                    g.drawString(title, 0, fm.getAscent());
                    g.setTransform(old);
                }
            }
        }
        g.setPaint(paint);
        g.setStroke(stroke);
        g.setFont(font);
    }

    private void paintLabel(Graphics2D g, FontMetrics fm, int i, int side, int d) {
        String[] lines = text[i];
        int p = toScreen(at[i]);
        int w = width(fm, lines);
        int h = lines.length * fm.getHeight();
        if (angle == 0) {
            if (horizontal) block(g, fm, lines, p - w / 2, side > 0 ? sy + d : sy - d - h, w, 0);
            else block(g, fm, lines, side > 0 ? sx - d - w : sx + d, p - h / 2, w, side);
            return;
        }
        AffineTransform old = g.getTransform();
        if (angle == 90) {
            if (horizontal) g.translate(p - h / 2, (side > 0 ? sy + d : sy - d - w) + w);
            else g.translate(side > 0 ? sx - d - h : sx + d, p + w / 2);
            g.rotate(-Math.PI / 2);
            block(g, fm, lines, 0, 0, w, horizontal ? side : 0);
        } else {
            double r = Math.toRadians(angle);
            g.translate(p, sy + d + h / 2.0 * Math.cos(r));
            g.rotate(-r);
            block(g, fm, lines, -w, -h / 2, w, 1);
        }
        g.setTransform(old);
    }

    /**
     * Draws lines from the top left (x, y) in a block w wide, aligned left (-1), centred (0) or
     * right (1).
     */
    private static void block(Graphics2D g, FontMetrics fm, String[] lines, int x, int y, int w, int align) {
        for (int j = 0; j < lines.length; j++) {
            int lw = fm.stringWidth(lines[j]);
            g.drawString(lines[j], align < 0 ? x : align > 0 ? x + w - lw : x + (w - lw) / 2, y + j * fm.getHeight() + fm.getAscent());
        }
    }

    private void layout(Graphics2D g, int length, int room, MxInsets s) throws MxLayoutFailedException {
        if (length < 2 || room < 0) throw new MxLayoutFailedException("No room for the plot");
        this.length = length;
        FontMetrics fm = g.getFontMetrics(FONT);
        angle = style.labelStyle.orientation == MxStandardConstants.TextOrientation.VERTICAL ? 90 : horizontal ? tilt : 0;
        int count = style.labelCount;
        double[] r = range();
        if (type == 1 && count >= 0) {
            double step = nice(count > 0 ? (r[1] - r[0]) / Math.max(1, count - 1) : (r[1] - r[0]) * 8 / length);
            for (;; step = nice(step * 1.5)) {
                lo = style.isAbsolute ? r[0] : Math.floor(r[0] / step + 1e-9) * step;
                hi = style.isAbsolute ? r[1] : Math.ceil(r[1] / step - 1e-9) * step;
                if (hi <= lo) hi = lo + step;
                List<Double> t = new ArrayList<>();
                for (long k = (long)Math.ceil(lo / step - 1e-9); k <= hi / step + 1e-9; k++) t.add(k * step);
                setTicks(t);
                label(fm, 1, count);
                if (count > 0 || ticks.length <= 2 || fits(fm)) break;
            }
        } else {
            ticks(r, count);
            int k = count > 0 ? Math.max(1, (ticks.length + count - 1) / count) : 1;
            label(fm, k, count);
            while (count == 0 && k < ticks.length && !fits(fm)) label(fm, ++k, count);
        }
        int over = 0;
        for (int i = 0; i < at.length; i++) {
            int w = width(fm, text[i]);
            int h = text[i].length * fm.getHeight();
            double p = position(at[i]);
            double e = angle == 0 || angle == 90 ? along(w, h) / 2.0 : w * Math.cos(Math.toRadians(angle));
            over = (int)Math.max(over, Math.max(e - p, p + (angle == 0 || angle == 90 ? e : 0) - length));
        }
        String title = style.titleStyle.text;
        int need = Math.abs(tick) + gap + labelRoom()
            + (title != null && !title.isEmpty() ? gap + g.getFontMetrics(TITLE).getHeight() : 0);
        if (!style.isVisible) need = over = 0;
        s.left = s.right = s.top = s.bottom = 0;
        if (horizontal) {
            s.left = s.right = over;
            if (tick < 0) s.top = need;
            else s.bottom = need;
        } else {
            s.top = s.bottom = over;
            if (tick < 0) s.right = need;
            else s.left = need;
        }
    }

    /**
     * The data range, or the absolute one, made fit for the scale type.
     */
    private double[] range() {
        double a = dmin;
        double b = dmax;
        if (style.isAbsolute && type != 0) {
            a = parse(style.scaleMin, a);
            b = parse(style.scaleMax, b);
        }
        if (a > b) {
            double t = a;
            a = b;
            b = t;
        }
        if (type == 2) {
            if (b <= 0) b = base();
            if (a <= 0) a = Math.min(1, b / base());
            if (b <= a) b = a * base();
        } else if (b <= a) b = a + 1;
        return new double[] {a, b};
    }

    private int base() {
        return style.logStyle.base < 2 ? 10 : style.logStyle.base;
    }

    /**
     * The ticks of category, log and date-time scales and of number scales with a negative label
     * count: exactly that many, evenly over the unadjusted range.
     */
    private void ticks(double[] r, int count) {
        List<Double> t = new ArrayList<>();
        lo = r[0];
        hi = r[1];
        boolean adjust = !style.isAbsolute;
        if (type == 0) {
            for (int i = 0; i < names.length; i++) t.add((double)i);
            lo = 0;
            hi = Math.max(1, names.length - 1);
        } else if (count < 0) {
            for (int i = 0; i < -count; i++) {
                double f = count == -1 ? 0 : i / (-count - 1.0);
                t.add(type == 2 ? lo * Math.pow(hi / lo, f) : lo + (hi - lo) * f);
            }
        } else if (type == 2) {
            double l = Math.log(base());
            long e0 = (long)Math.floor(Math.log(lo) / l + 1e-9);
            long e1 = Math.max(e0 + 1, (long)Math.ceil(Math.log(hi) / l - 1e-9));
            if (adjust) {
                lo = Math.pow(base(), e0);
                hi = Math.pow(base(), e1);
            }
            for (long e = e0; e <= e1 && t.size() < 400; e++) {
                double v = Math.pow(base(), e);
                if (v >= lo * (1 - 1e-9) && v <= hi * (1 + 1e-9)) t.add(v);
            }
        } else {
            int unit = style.dateTimeStyle.minorUnit.value();
            int step = Math.max(1, style.dateTimeStyle.minorStep);
            Calendar c = Calendar.getInstance();
            while (t.isEmpty() || t.get(t.size() - 1) < hi) {
                if (t.isEmpty() || t.size() > 400) {
                    if (!t.isEmpty()) step *= 2;
                    t.clear();
                    c.setTimeInMillis((long)lo);
                    switch (unit) {
                        case Calendar.YEAR: c.set(Calendar.MONTH, 0);
                        case Calendar.MONTH: c.set(Calendar.DAY_OF_MONTH, 1);
                        case Calendar.DAY_OF_MONTH: c.set(Calendar.HOUR_OF_DAY, 0);
                        default:
                            c.set(Calendar.MINUTE, 0);
                            c.set(Calendar.SECOND, 0);
                            c.set(Calendar.MILLISECOND, 0);
                    }
                }
                t.add((double)c.getTimeInMillis());
                c.add(unit, step);
            }
            if (adjust) {
                lo = t.get(0);
                hi = t.get(t.size() - 1);
            } else t.removeIf(v -> v < lo || v > hi);
        }
        setTicks(t);
        if (style.isBucketed && (type == 0 || type == 3) && ticks.length > 0) {
            int n = ticks.length;
            double half = n > 1 ? (ticks[1] - ticks[0]) / 2 : type == 0 ? 0.5 : (hi - lo) / 2;
            double last = n > 1 ? (ticks[n - 1] - ticks[n - 2]) / 2 : half;
            grid = new double[n + 1];
            grid[0] = ticks[0] - half;
            grid[n] = ticks[n - 1] + last;
            for (int i = 1; i < n; i++) grid[i] = (ticks[i - 1] + ticks[i]) / 2;
            lo = grid[0];
            hi = grid[n];
        } else if (type == 0 && names.length == 1) {
            lo = -1;
            hi = 1;
        }
        if (hi <= lo) hi = lo + 1;
    }

    private void setTicks(List<Double> t) {
        ticks = new double[t.size()];
        for (int i = 0; i < ticks.length; i++) ticks[i] = t.get(i);
        grid = ticks;
    }

    /**
     * Labels every k-th tick, or on a category scale with a negative count exactly that many
     * categories spread evenly.
     */
    private void label(FontMetrics fm, int k, int count) {
        int n = type == 0 && count < 0 ? Math.min(-count, ticks.length) : (ticks.length + k - 1) / k;
        at = new double[n];
        text = new String[n][];
        Format f = type == 3 ? style.labelFormat.getDateFormat() : style.labelFormat.getNumberFormat();
        String[] s = new String[n];
        for (int i = 0; i < n; i++) {
            int j = n == ticks.length ? i : type == 0 && count < 0 ? (n == 1 ? 0 : (int)Math.round(i * (ticks.length - 1.0) / (n - 1))) : i * k;
            at[i] = ticks[j];
            s[i] = type == 0 ? names[j] : f.format(type == 3 ? new Date((long)ticks[j]) : (Object)ticks[j]);
        }
        int levels = style.labelStyle.isMultilevel ? 2 : 1;
        double room = length;
        for (int i = levels; i < n; i++) room = Math.min(room, Math.abs(position(at[i]) - position(at[i - levels])));
        boolean wrap = style.labelStyle.isMultiline && (horizontal ? angle == 0 : angle == 90);
        for (int i = 0; i < n; i++) text[i] = wrap ? wrap(fm, s[i], (int)room - 4) : new String[] {s[i]};
        across = new int[2];
        for (int i = 0; i < n; i++) {
            int w = width(fm, text[i]);
            int h = text[i].length * fm.getHeight();
            double r = Math.toRadians(angle);
            int a = (int)Math.ceil(horizontal ? w * Math.sin(r) + h * Math.cos(r) : angle == 90 ? h : w);
            across[level(i)] = Math.max(across[level(i)], a);
        }
    }

    private int level(int i) {
        return style.labelStyle.isMultilevel ? i % 2 : 0;
    }

    private int labelRoom() {
        return across[0] + (across[1] > 0 ? gap + across[1] : 0);
    }

    private boolean fits(FontMetrics fm) {
        int levels = style.labelStyle.isMultilevel ? 2 : 1;
        for (int i = levels; i < at.length; i++) {
            double need = (along(width(fm, text[i]), text[i].length * fm.getHeight())
                + along(width(fm, text[i - levels]), text[i - levels].length * fm.getHeight())) / 2 + 8;
            if (Math.abs(position(at[i]) - position(at[i - levels])) < need) return false;
        }
        return true;
    }

    /**
     * How far a w by h label reaches along the axis, for spacing labels.
     */
    private double along(int w, int h) {
        if (angle == 0) return horizontal ? w : h;
        if (angle == 90) return horizontal ? h : w;
        double r = Math.toRadians(angle);
        return Math.min(w * Math.cos(r) + h * Math.sin(r), h / Math.sin(r));
    }

    private double position(double v) {
        return Math.abs(toScreen(v) - (horizontal ? sx : sy));
    }

    private static int width(FontMetrics fm, String[] lines) {
        int w = 0;
        for (String l : lines) w = Math.max(w, fm.stringWidth(l));
        return w;
    }

    private static String[] wrap(FontMetrics fm, String s, int room) {
        List<String> ret = new ArrayList<>();
        String line = "";
        for (String word : s.split(" ")) {
            if (!line.isEmpty() && fm.stringWidth(line + " " + word) > room) {
                ret.add(line);
                line = word;
            } else line = line.isEmpty() ? word : line + " " + word;
        }
        ret.add(line);
        return ret.toArray(new String[0]);
    }

    private static double nice(double x) {
        double p = Math.pow(10, Math.floor(Math.log10(x)));
        double m = x / p;
        return (m <= 1 ? 1 : m <= 2 ? 2 : m <= 2.5 ? 2.5 : m <= 5 ? 5 : 10) * p;
    }

    private double parse(String s, double fallback) {
        MxFormatStyle f = style.parseFormat.style == MxFormatStyle.Style.NONE ? style.labelFormat : style.parseFormat;
        try {
            return type == 3 ? f.getDateFormat().parse(s.trim()).getTime() : f.getNumberFormat().parse(s.trim()).doubleValue();
        } catch (ParseException e) {
            return fallback;
        }
    }
}
