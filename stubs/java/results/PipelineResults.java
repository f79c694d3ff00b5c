// Stand-in for the vision pipeline's results message: only the empty message and its bytes.
package results;

public final class PipelineResults {
    private static final PipelineResults EMPTY = new PipelineResults();

    public static PipelineResults empty() {
        return EMPTY;
    }

    // An empty protobuf message serializes to no bytes.
    public byte[] toByteArray() {
        return new byte[0];
    }
}
