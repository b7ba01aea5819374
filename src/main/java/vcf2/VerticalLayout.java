/*
 * Places a container's visible children in one column, each at its preferred height and at the
 * container's inner width less a margin on both sides. The margin also sits above and below the
 * stack, and vgap separates the children. The preferred size sums the same heights and takes the
 * widest preferred width, and it also serves as the minimum size. The add and remove callbacks do
 * nothing, because each layout pass reads the container's children afresh.
 */
package vcf2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stacks components top to bottom at their preferred heights, each as wide as the container less
 * the margin, vgap apart.
 */
public class VerticalLayout implements LayoutManager
{
    int vgap;
    int margin;

    public VerticalLayout(int t_vgap, int t_margin)
    {
        vgap = t_vgap;
        margin = t_margin;
    }

    @Override
    public void addLayoutComponent(String name, Component comp)
    {
    }

    @Override
    public void removeLayoutComponent(Component comp)
    {
    }

    @Override
    public Dimension preferredLayoutSize(Container parent)
    {
        Insets insets = parent.getInsets();
        int width = 0;
        // Each visible child adds its height plus vgap, so a gap after the last child counts too.
        // With margin 5, vgap 2 and heights 20 and 30, the result is 5 + 22 + 32 + 5 = 64 plus the
        // insets.
        int height = margin;
        for (Component pComp : parent.getComponents())
        {
            if (pComp.isVisible())
            {
                Dimension d = pComp.getPreferredSize();
                width = Math.max(width, d.width);
                height += d.height + vgap;
            }
        }
        return new Dimension(width + 2 * margin + insets.left + insets.right,
                height + margin + insets.top + insets.bottom);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent)
    {
        return preferredLayoutSize(parent);
    }

    @Override
    public void layoutContainer(Container parent)
    {
        Insets insets = parent.getInsets();
        int width = parent.getWidth() - insets.left - insets.right - 2 * margin;
        int y = insets.top + margin;
        for (Component pComp : parent.getComponents())
        {
            if (pComp.isVisible())
            {
                // Only the preferred height is used; the container's height does not shrink the
                // children, so ones past its bottom end up outside the visible area.
                int height = pComp.getPreferredSize().height;
                pComp.setBounds(insets.left + margin, y, width, height);
                y += height + vgap;
            }
        }
    }
}
