/*
 * Holds a section screen under a ConstraintLayout root: a constraint Group, a nested
 * IncludeTopBarBinding, two nested SectionItemBinding instances, two lists and a title. Every part
 * is supplied through the constructor, whose parameters follow the field order, and nothing is
 * looked up here.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import layouts.IncludeTopBarBinding;

public final class SectionBinding implements ViewBinding {
    public final ConstraintLayout root;

    /**
     * This is a ConstraintLayout Group, so a visibility change made on it applies to each view it
     * references.
     */
    public final Group group;

    public final IncludeTopBarBinding emptyState;

    public final SectionItemBinding firstItem;
    public final SectionItemBinding secondItem;

    public final RecyclerView list;
    public final RecyclerView secondList;

    public final MaterialTextView title;

    public SectionBinding(ConstraintLayout root, Group group, IncludeTopBarBinding emptyState, SectionItemBinding firstItem, SectionItemBinding secondItem, RecyclerView list, RecyclerView secondList, MaterialTextView title) {
        this.root = root;
        this.group = group;
        this.emptyState = emptyState;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.list = list;
        this.secondList = secondList;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
