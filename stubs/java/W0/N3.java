// Stand-in for emoji2's MetadataRepoLoaderCallback; plain body.
package W0;

public class N3 {
    public void a(Throwable t) {}
}
