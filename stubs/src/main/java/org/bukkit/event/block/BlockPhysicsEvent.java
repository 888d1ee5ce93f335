// Stand-in for the Bukkit API: the event the console action physics fires.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockPhysicsEvent extends BlockEvent {

    public BlockPhysicsEvent(Block block) {
        super(block);
    }
}
