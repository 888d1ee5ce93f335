// Stand-in for the Bukkit API: a block's state; here it writes through to the block at once.
package org.bukkit.block;

import org.bukkit.Location;

public class BlockState {

    protected final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Location getLocation() {
        return block.getLocation();
    }

    public boolean update() {
        return true;
    }
}
