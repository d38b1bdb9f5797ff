package unnamed;

public final class ComparableUtils extends ComparisonsSupport {

    /**
     * 比较两个 Comparable 对象
     *
     * @param a 第一个对象
     * @param b 第二个对象
     */
    public static int compare(Comparable a, Comparable b) {
        // Raw Comparable arguments. Ordering and null handling are those of
        // ComparisonsCore.compareValues.
        return ComparisonsCore.compareValues(a, b);
    }


}
