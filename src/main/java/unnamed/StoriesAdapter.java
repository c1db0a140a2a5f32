/*
 * Keeps its own copy of the story groups and shows them after a fixed first bubble, so adapter
 * position p maps to group p - 1. Taps and long presses go to the callbacks given at construction,
 * and author bubbles hand their group to ActionClickListener. Every submitList rebinds the whole
 * strip.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.guiasalvaterra.R;
import com.example.guiasalvaterra.data.remote.StoryGroup;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The feed's stories strip: first the user's own bubble (tap adds a story, long press shows one's
 * own), then one bubble per author, ringed while it holds stories not yet seen.
 */
public final class StoriesAdapter extends RecyclerView.Adapter<StoriesAdapter.Holder> {
    public final Function0 onAddStory;
    public final Function0 onMyStories;
    public final Function1 onStoryClick;
    public final List<StoryGroup> groups = new ArrayList<>();

    public StoriesAdapter(Function0 onAddStory, Function0 onMyStories, Function1 onStoryClick) {
        this.onAddStory = onAddStory;
        this.onMyStories = onMyStories;
        this.onStoryClick = onStoryClick;
    }

    /**
     * A null list empties the strip but the own bubble stays; the list's contents are copied, so
     * later changes to it show only after another submitList.
     */
    public void submitList(List<StoryGroup> list) {
        groups.clear();
        if (list != null) groups.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One more than the groups for the own bubble: 3 groups give 4 items, and none gives 1.
        return groups.size() + 1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_story, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (position == 0) {
            holder.name.setText("+ Seu story");
            // Holders are recycled across positions, so each branch resets what the other sets;
            // here the unseen ring is removed and the placeholder icon is shown.
            holder.photo.setBackground(null);
            holder.photo.setImageResource(R.drawable.ic_user_placeholder);
            holder.itemView.setOnClickListener(v -> onAddStory.invoke());
            holder.itemView.setOnLongClickListener(v -> {
                onMyStories.invoke();
                return true;
            });
            return;
        }
        // Position 3 reads groups.get(2).
        StoryGroup group = groups.get(position - 1);
        holder.name.setText(group.getAutorNome() != null ? group.getAutorNome() : "Anônimo");
        // Resource 0 clears the background, so a recycled ringed view loses its ring once all of
        // the group's stories are seen.
        holder.photo.setBackgroundResource(group.getTemNaoVisualizado() ? R.drawable.story_ring : 0);
        // A null or failing photo falls back to the placeholder icon; photos are cropped to a
        // circle.
        Glide.with(holder.photo).load(group.getAutorFoto())
                .apply(new RequestOptions().placeholder(R.drawable.ic_user_placeholder).error(R.drawable.ic_user_placeholder).circleCrop())
                .into(holder.photo);
        holder.itemView.setOnClickListener(new ActionClickListener(this, 4, group));
        // Clears the own bubble's long press, which a recycled view may still carry.
        holder.itemView.setOnLongClickListener(null);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView photo;
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.iv_story_foto);
            name = itemView.findViewById(R.id.tv_story_nome);
        }
    }
}
