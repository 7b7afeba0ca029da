package widget.rangebar;

/**
 * Lets Thumb rewrite its label text just before it is drawn.
 */
public interface LabelFormatter {
    /**
     * 
     * @param value String hiện tại
     * @return value format mới
     */
    String format(String value);
}
