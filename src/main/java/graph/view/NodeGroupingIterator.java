/*
 * Turns the root's children into view items in steps: each node gets a node item and a label item,
 * and runs of nodes become group items. Each item is advanced once right after it is added and
 * removed if that finishes it. The loop stops whenever the owner has pending items; calling
 * advance again resumes.
 */
package graph.view;

import java.util.ArrayList;
import java.util.Iterator;

import app.graph.Node;

final class NodeGroupingIterator implements IncrementalTask {
  private final Iterator nodeIterator;
  private ArrayList pendingGroup;
  private final GroupingViewModel owner;


  NodeGroupingIterator(GroupingViewModel owner) {
    this.owner = owner;
    nodeIterator = owner.hierarchy.nodeIterator(owner.hierarchy.getChildren(owner.root));
    pendingGroup = new ArrayList();
  }

  public boolean advance() {
    // Items added in this call minus those finished and removed; for one node whose two items both
    // finish, 2 - 2 = 0.
    int viewItemCount = 0;
    while (nodeIterator.hasNext() && owner.pendingItems.isEmpty()) {
      Node currNode = (Node) nodeIterator.next();
      owner.visited.set(currNode.index());
      pendingGroup.add(currNode);

      if (owner.hierarchy.isGroupNode(currNode)) {
        if (!pendingGroup.isEmpty()) {
          // create a group item for the pending nodes
          owner.viewItems.add(new GroupViewItem(owner, pendingGroup));
          viewItemCount++;
          // flush pending group
          pendingGroup = new ArrayList();
        }
      }

      NodeRealizerItem nodeRealizer = new NodeRealizerItem(owner, currNode);
      int actualIndex=owner.viewItems.size();
      owner.viewItems.add(nodeRealizer);
      viewItemCount++;

      NodeLabelRealizerItem nodeLabelRealizer = new NodeLabelRealizerItem(owner, currNode);
      int nodeLabelIndex=owner.viewItems.size();
      owner.viewItems.add(nodeLabelRealizer);
      viewItemCount++;

      // The label item runs first; if it is unfinished, both items stay and the loop goes on to
      // the next node.
      if (nodeLabelRealizer.advance()){
        // The label item sits after the node item, so removing it first keeps actualIndex valid.
        owner.viewItems.remove(nodeLabelIndex);
        viewItemCount--;
      } else continue;

      if (owner.pendingItems.isEmpty() && nodeRealizer.advance()){
        owner.viewItems.remove(actualIndex);
        viewItemCount--;
      } else continue;

      if (viewItemCount>0 && owner.pendingItems.isEmpty()) {
        int lastIndex = owner.viewItems.size() - 1;
        if (((IncrementalTask) owner.viewItems.get(lastIndex)).advance()) {
          owner.viewItems.remove(lastIndex);
          viewItemCount--;
        }
      }
    }

    // Nodes left when the children run out form one last group item.
    if (!nodeIterator.hasNext() && !pendingGroup.isEmpty()) {
      // create pending node group at end
      GroupViewItem gv = new GroupViewItem(owner, pendingGroup);
      int prevSize=owner.viewItems.size();
      owner.viewItems.add(gv);
      viewItemCount++;
      if (gv.advance()){
        owner.viewItems.remove(prevSize);
        viewItemCount--;
      }
      pendingGroup = new ArrayList();
    }

    // True only once every child is taken and nothing added in this call is unfinished.
    return !nodeIterator.hasNext() && viewItemCount==0;	// all realized
  }

}
