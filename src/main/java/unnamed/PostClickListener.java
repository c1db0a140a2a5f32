package unnamed;

import android.view.View;

import com.example.guiasalvaterra.data.local.PostEntity;

/**
 * A post row's buttons by kind, each handing the post to the adapter's callback for it: 0 image,
 * 1 delete, 2 edit, 3 report, 4 like (the post's id), 5 comments, 6 share, 7 author.
 */
public final class PostClickListener implements View.OnClickListener {
    public final FeedAdapter adapter;
    public final PostEntity post;
    public final int kind;

    public PostClickListener(FeedAdapter adapter, PostEntity post, int kind) {
        this.adapter = adapter;
        this.post = post;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                adapter.onMediaClick.invoke(post);
                break;
            case 1:
                adapter.onDeleteClick.invoke(post);
                break;
            case 2:
                adapter.onEditClick.invoke(post);
                break;
            case 3:
                adapter.onReportClick.invoke(post);
                break;
            case 4:
                adapter.onLikeClick.invoke(post.getId());
                break;
            case 5:
                adapter.onCommentClick.invoke(post);
                break;
            case 6:
                adapter.onShareClick.invoke(post);
                break;
            default:
                adapter.onUserClick.invoke(post);
                break;
        }
    }
}
