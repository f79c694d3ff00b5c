// Stand-in for emoji2's MetadataRepoLoader.
package androidx.emoji2.text;

public interface h_2 {
    void a(j_2 callback);
}
