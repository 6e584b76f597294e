/*
 * Handles the trolls command for players in three ways: it shows help and permission pages, runs
 * pranks that affect every online player, or applies one prank to a named online player. The
 * constructor registers the instance as the command's executor. onCommand then checks the first
 * argument against fixed keywords. If none match, it treats the first argument as a target name
 * and the second as the prank type. Each prank checks its own troll.type node, and most tell the
 * target who ran it when the target holds troll.notify. The shared state is the plugin reference,
 * used for config values and scheduling, and the static Main.blocks map that readvoid lists.
 */
package me.calteDor.troll.commands;

import me.calteDor.troll.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Command executor for the trolls command; it keeps no per-call state, so each prank depends only
 * on the arguments and the current server state.
 */
public class Commands implements CommandExecutor{
	
	/**
	 * Owning plugin. Pranks use it to read config strings and counts, and annoy uses it to
	 * schedule its repeating task.
	 */
	private Main plugin;
	
	/**
	 * Creating the object registers it. plugin.yml must declare a command named "trolls", because
	 * getCommand returns null for an undeclared name and the next call would then fail.
	 */
	public Commands(Main plugin) {
		
		this.plugin = plugin;
		plugin.getCommand("trolls").setExecutor(this);
		
	}

	public static String translateString(String s) {
		return s.replaceAll("-", " ").replaceAll("&", "§").replaceAll("_", " ")
				.replaceAll("@@", "-").replaceAll("%%", "_");
	}
	
	/**
	 * Dispatches on args. Keywords are tried in order: plugininfo, help/list, help 2, help 3,
	 * permissions, readvoid, allspam and allcmd. Any other first argument is taken as a player
	 * name, and the second argument picks the prank. Returning false lets Bukkit print the
	 * command's usage text. The deprecation warning is suppressed for the older sendTitle(String,
	 * String) call.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Every branch below needs a Player, for sending messages and for the player's name, so
		// console and command blocks stop here.
		if (!(sender instanceof Player)) {
			sender.sendMessage("§4Error: §cOnly players can run this command.");
			return true;
		}
		
		Player player = (Player) sender;
		
		// plugininfo is checked before the troll.use test, so any player can see it.
		if (args.length == 1){
			if (args[0].equalsIgnoreCase("plugininfo")){
				//Show information
				player.sendMessage("§c§lTrolls§6 by ExampleAuthor. Download at bukkit or spigot.");
				return true;
			}
		}
		
		// troll.use gates everything below. Most pranks also need their own troll.type node.
		if (player.hasPermission("troll.use")) {
			
			// Page one appears for no arguments, for "help" alone, or for "list" followed by
			// anything. args.length == 0 is tested first, so args[0] is never read on an empty
			// array.
			if (args.length == 0 || (args[0].equalsIgnoreCase("help") && args.length == 1) || args[0].equalsIgnoreCase("list")) {
				if (player.hasPermission("troll.help")) {
					player.sendMessage("§7Format: §8/troll <player> <troll> <extra parameters>");
					player.sendMessage("§2§lAll troll options:");
					player.sendMessage("§8- §afakeOp§7 - Sends fake op message.");
					player.sendMessage("§8- §anoItems <boolean>§7 - Stops player from picking up items.");
					player.sendMessage("§8- §acloseInventory§7 - Closes target inventory.");
					player.sendMessage("§8- §atitle <title>§7 - Sends title to player.");
					player.sendMessage("§8- §aIP§7 - Sends fake broadcast message to player with their ip.");
					player.sendMessage("§8- §aexit§7 - Forces player to exit vehicle.");
					player.sendMessage("§8- §aallSpam§7 (All players) - Makes everyone online say something!");
					player.sendMessage("§aType /troll help 2 to see second page.");
					return true;
				} else {
					player.sendMessage("§4You don't have permission!");
					return true;
				}
			}
			
			else if (args[0].equalsIgnoreCase("help") && args[1].equalsIgnoreCase("2")){
				player.sendMessage("§2§lAll troll options: §7Page 2");
				player.sendMessage("§8- §asendMessage §7- Sends player a message");
				player.sendMessage("§8- §afakeAnnounce §7- Sends an announcement ONLY to the player.");
				player.sendMessage("§8- §aclearExp§7 - Sets a player's exp to 0.");
				player.sendMessage("§8- §apush§7 - Sends a player flying!");
				player.sendMessage("§8- §aallCmd§7 - Makes everyone online run a command!");
				player.sendMessage("§8- §asetTabName §7- Set a player's tablist name.");
				player.sendMessage("§8- §aannoy§7- Play annoying noises to the player.");
				player.sendMessage("§8- §aflip§7 - Flip the player's direction.");
				player.sendMessage("§aType /troll help 3 to see third page.");
				return true;
			}
			
			else if (args[0].equalsIgnoreCase("help") && args[1].equalsIgnoreCase("3")){
				player.sendMessage("§2§lAll troll options: §7Page 3");
				player.sendMessage("§8- §achat§7 - Force a player to send a chat message.");
				player.sendMessage("§8- §afalseban §7- Kick a player with a false anticheat ban.");
				player.sendMessage("§8- §acreeperbomb §7- Summon custom amount of creepers.");
				player.sendMessage("§8- §achickenbomb §7- Summon custom amount of chickens.");
				return true;
			}
			
			else if (args[0].equalsIgnoreCase("permissions")){
				if (player.hasPermission("troll.permissions")) {
					player.sendMessage("§2§lAll Troll permissions:");
					player.sendMessage("§8- §atroll.use§7 - Grant use of the command.");
					player.sendMessage("§8- §atroll.type.<name>§7 - Grants use of that prank type.");
					player.sendMessage("§8- §atroll.type.*§7 - Grant use of all prank types.");
					player.sendMessage("§8- §atroll.notify§7 - Tells user who trolled them.");
					player.sendMessage("§8- §atroll.allspamexclude§7 - Excludes player from allSpams.");
					player.sendMessage("§8- §atroll.allcmdexclude§7 - Excludes player from allCmds.");
					player.sendMessage("§8- §atroll.permissions§7 - Allow viewing of this page.");
					return true;
				} else {
					player.sendMessage("§4You don't have permission!");
					return true;
				}
			}
			
			else if (args[0].equalsIgnoreCase("readvoid")){
				for (Location loc : Main.blocks.keySet()){
					player.sendMessage(loc.toString() + ", type = " + Main.blocks.get(loc));
				}
			}
			
			//All spam
			else if (args[0].equalsIgnoreCase("allspam")) {
				// allspam makes every online player without troll.allspamexclude say the rest of
				// the arguments in chat.
				if (!player.hasPermission("troll.type.allspam")){
					player.sendMessage("§4You don't have permission for this prank type!");
					return true;
				} else {
					// At least one word must follow the keyword.
					if (args.length <= 1) {
						player.sendMessage("§4Usage: §c/troll allspam <message>");
						return true;
					} else {
						
						StringBuilder stringBuilder = new StringBuilder();
						// Blanking the keyword lets the whole array be joined. Example:
						// ["allspam","hi","&cthere"] joins to " hi &cthere ", and & then becomes
						// §.
						args[0] = "";
						for (int i = 0; i < args.length; i++) {
							stringBuilder.append(args[i] + " ");
						}
						String message = stringBuilder.toString().replaceAll("&", "§");
						// Excluded players are told instead of being made to chat. The notify
						// warning goes to every holder of troll.notify, whether or not that player
						// was excluded.
						for (Player onlinePlayer : Bukkit.getOnlinePlayers()){
							if (!onlinePlayer.hasPermission("troll.allspamexclude")){
								onlinePlayer.chat(message);
							} else {
								onlinePlayer.sendMessage("§cYou have been excluded from the allSpam.");
							}
							if (onlinePlayer.hasPermission("troll.notify")){
								onlinePlayer.sendMessage("§cTroll Warning: §7All players selected in spam troll by " + player.getName());
							}
						}
						// This check looks only at the first message word, after translateString
						// has turned & into §.
						if (translateString(args[1]).contains("§")){
							player.sendMessage("§cIt's recommended that you don't use color codes, as these will not show if someone doesn't have permission.");
						}
						return true;
					}
				}
			}
			//All command
			else if (args[0].equalsIgnoreCase("allcmd")) {
				// allcmd makes every online player without troll.allcmdexclude run the joined
				// arguments as a command.
				if (!player.hasPermission("troll.type.allcmd")){
					player.sendMessage("§4You don't have permission for this prank type!");
					return true;
				} else {
					if (args.length <= 1) {
						player.sendMessage("§4Usage: §c/troll allcmd <cmd args>");
						return true;
					} else {
						
						//Args setup.
						if (args[1].startsWith("/")){
							player.sendMessage("§7§lNote: §7Unless you want //command, don't type a /.");
						}
						
						StringBuilder stringBuilder = new StringBuilder();
						// The keyword is swapped for "§", and every "§ " is then stripped.
						// Example: ["allcmd","say","hi"] joins to "§ say hi " and becomes "say hi
						// ". Any "§ " the sender typed is removed too.
						args[0] = "§";
						for (int i = 0; i < args.length; i++) {
							stringBuilder.append(args[i] + " ");
						}
						// dispatchCommand takes the command without a leading slash, which is why
						// a typed slash gives a double-slash command.
						String command = stringBuilder.toString().replaceAll("§ ", "");
						
						player.sendMessage("§c§lTroll: §6All online players have run: §a/" + command + "§6.");
						for (Player onlinePlayer : Bukkit.getOnlinePlayers()){
							//Send commands
							if (!onlinePlayer.hasPermission("troll.allcmdexclude")){
								// The command runs with each online player as the sender, so it
								// runs under that player's own permissions.
								Bukkit.dispatchCommand(onlinePlayer, command);
							} else {
								onlinePlayer.sendMessage("§cYou have been excluded in the AllCMD.");
							}
							if (onlinePlayer.hasPermission("troll.notify")){
								onlinePlayer.sendMessage("§cTroll Warning: §7All players selected in AllCMD by " + player.getName() + "! (Command: " + command + ")");
							}
						}
						return true;
					}
				}
			}
			
			//Each player - specific command.
			else {
				// A single unknown word cannot name both a target and a prank.
				if (args.length == 1) {
					player.sendMessage("§4Usage: §c/troll <player> <troll type>");
					return true;
					
				} else if (args.length > 1) { //They must have supplied a target and trolltype.
					// From here on, args[0] must name an online player. Every prank below relies
					// on target being non-null.
					Player target = Bukkit.getServer().getPlayer(args[0]);
					//Target exists?
					if (target == null) {
						player.sendMessage("§4Error: §cPlayer is not online.");
						return true;
					}
					
					// fakeop sends the target a grey italic line shaped like a console op notice.
					// It changes no permissions.
					if (args[1].equalsIgnoreCase("fakeop")) {
						if (!player.hasPermission("troll.type.fakeop")){
							player.sendMessage("§4You don't have permission for this prank type!");
							return false;
						}
							//Type: Fake op
							if (args.length > 1) { //Trying to prank
								// args.length is already above 1 in this branch, so this path
								// always runs.
								target.sendMessage("§7§o[CONSOLE: Opped " + target.getName() + "]");
								player.sendMessage("§c§lTroll: §6FakeOp message has been sent to §a" + target.getName() + "§6.");
								if (target.hasPermission("troll.notify")){
									target.sendMessage("§7Troll '" + args[1] + "' ran by " + player.getName() + ".");
								}
								return true;
							} else { //No prank supplied
								player.sendMessage("§4Usage: §c/troll <player> fakeOp");
							}
					
					
					} else if (args[1].equalsIgnoreCase("settabname") || args[1].equalsIgnoreCase("stn") || args[1].equalsIgnoreCase("tabname")){
						if (!player.hasPermission("troll.type.settabname")){
							player.sendMessage("§4You don't have permission for this prank type!");
							return false;
						}
						
						// Exactly three arguments are required, so a tab name must be a single
						// word. It is used as typed, with no & translation.
						if (args.length == 3){
							// "reset" restores the tab name to the player's real name instead of
							// setting the literal word.
							if (args[2].equalsIgnoreCase("reset")){
								target.setPlayerListName(target.getName());
								player.sendMessage("§c§lTroll: §6Player §a" + target.getName() + "§6's tab name has been reset.");
								if (target.hasPermission("troll.notify")){
									target.sendMessage("§7Your tablist name has been reset by " + player.getName());
								}
							} else {
								target.setPlayerListName(args[2]);
								player.sendMessage("§c§lTroll: §6Player §a" + target.getName() + "§6's tablist name will appear as: §a" + args[2] + "§6! §7Note: The custom name resets with tablist updates.");
								if (target.hasPermission("troll.notify")){
									target.sendMessage("§7Troll '" + args[1] + "' ran by " + player.getName() + ".");
								}
							}
							return true;
						} else {
							player.sendMessage("§4Usage: §c/troll <player> stn <new tab name>");
						}
					}
					
					
					else if (args[1].equalsIgnoreCase("flip") || args[1].equalsIgnoreCase("flipup")){
						if (!player.hasPermission("troll.type.flip")){
							player.sendMessage("§4You don't have permission for this prank type!");
							return false;
						}
						
						// Turns the target around by teleporting it to the same spot with a new
						// yaw. Adding 180 degrees to the yaw reverses the facing. Example: a yaw
						// of 90 becomes 270.
						Location loc = target.getLocation();
						loc.setYaw(loc.getYaw() + 180);
						
						if (args[1].equalsIgnoreCase("flipup")){
							// flipup also sets the pitch to -90, which in Minecraft is looking
							// straight up.
							loc.setPitch(-90);
						}
						
						// Teleporting is what applies the changed facing, because editing the
						// Location alone does not move the player.
						target.teleport(loc); //Apply the new direction
						player.sendMessage("§c§lTroll: §6Player §a" + target.getName() + "§6 has been flipped.");
						if (target.hasPermission("troll.notify")){
							target.sendMessage("§7Troll '" + args[1] + "' ran by " + player.getName());
						}
					}
					
					else if (args[1].equalsIgnoreCase("falseban")){
						if (!player.hasPermission("troll.type.falseban")){
							player.sendMessage("§4You don't have permission for this prank type!");
							return false;
						}
						// The kick text comes from the false-ban-kick-reason config entry, with &
						// translated. If that entry is missing, getString gives null and the
						// replace call fails.
						String message = plugin.getConfig().getString("false-ban-kick-reason").replaceAll("&", "§");
						// The notice is appended to the kick text itself, because the target is
						// offline once kicked and could not receive a separate message.
						if (target.hasPermission("troll.notify")){
							message += "\n§7Troll 'falseban' run by " + player.getName();
						}
						
						target.kickPlayer(message);
						player.sendMessage("§c§lTroll: §6Player §a" + target.getName() + "§6 has been kicked with a ban message! (They can rejoin)");
					}
					
					else if (args[1].equalsIgnoreCase("creeperbomb") || args[1].equalsIgnoreCase("chickenbomb")){
						// The permission node is built from the prank word as typed, for example
						// troll.type.creeperbomb.
						if (!player.hasPermission("troll.type." + args[1])){
							player.sendMessage("§4You don't have permission for this prank type!");
							return true;
						}
						
						//Getting location first. This is used for finding out the target and spawning the creepers.
						Location loc = target.getLocation();
						// Spawning one block above the target's location puts the mobs in the air.
						loc.setY(loc.getY() + 1); //To spawn creepers in the air.
						
						if (target.hasPermission("troll.notify")){
							target.sendMessage("§7Troll '" + args[1] + "' run by " + player.getName());
						}
						
						// The mob count comes from the config. A value of zero or less spawns
						// nothing, but the report below still shows that number.
						int entities = plugin.getConfig().getInt("entities-in-entitybomb");
						// Chickens are the default type, replaced by creepers only for
						// creeperbomb.
						EntityType type = EntityType.CHICKEN;
						
						if (args[1].equalsIgnoreCase("creeperbomb")){
							type = EntityType.CREEPER;
						}
						
						// All the mobs spawn at the same location. Example: a count of 5 gives
						// five creepers stacked one block above the target.
						for (int i = 0; i < entities; i++){
							target.getWorld().spawnEntity(loc, type);
						}
						
						if (args[1].equalsIgnoreCase("creeperbomb")){
							player.sendMessage("§c§lTroll: §6" + entities + " creepers spawned at §a"+ target.getName() + "§6's location.");
						} else if (args[1].equalsIgnoreCase("chickenbomb")){
							player.sendMessage("§c§lTroll: §6" + entities + " chickens spawned at §a"+ target.getName() + "§6's location.");
						}
					}
					
					else if (args[1].equalsIgnoreCase("chat")){
						if (!player.hasPermission("troll.type.chat")) {
							player.sendMessage("§4You don't have permission for this prank type!");
							return false;
						}
						
						// At least one message word must follow the prank type.
						if (args.length > 2) {
							String trolltype = args[1];
							// Both leading arguments become "§§", and every "§§ " is stripped
							// after joining. Example: ["Bob","chat","&ahi","all"] becomes "hi all
							// " once & is turned into §.
							args[0] = "§§";
							args[1] = "§§";
							
							//Building message.
							StringBuilder stringBuilder = new StringBuilder();
							for (int i = 0; i < args.length; i++){
								stringBuilder.append(args[i] + " ");
							}
							String message = stringBuilder.toString().replaceAll("§§ ", "").replaceAll("&", "§");
							
							// The message goes out as if the target typed it in chat.
							target.chat(message);
							
							player.sendMessage("§c§lTroll: §6Player §a" + target.getName() + "§6 has been forced to say: §a" + message + "§6.");
							if (target.hasPermission("troll.notify")){
								target.sendMessage("§7Troll '" + trolltype + "' ran by " + player.getName());
							}
							return true;
						} else {
							player.sendMessage("§4Usage: §c/troll <player> chat <message>");
						}
					}
					
					else if (args[1].equalsIgnoreCase("annoy") || args[1].equalsIgnoreCase("playsounds")){
						if (!player.hasPermission("troll.type.annoy")) {
							player.sendMessage("§4You don't have permission for this prank type!");
							return false;
						}
						
						player.sendMessage("§c§lTroll: §6Player §a" + target.getName() +"§6 will hear annoying sounds!");
						if (target.hasPermission("troll.notify")){
							target.sendMessage("§7Troll '" + args[1] + "' ran by " + player.getName());
						}
						
						// Plays a fixed sound sequence to the target. The task starts at once and
						// repeats every 5 ticks. Runs 1 to 9 each play one or two sounds at the
						// target's current location, so the sounds follow the target as it moves.
						// Run 10 cancels the task, so the sequence covers about 45 ticks.
						new BukkitRunnable(){
							// Run counter held by the anonymous task. It is incremented at the
							// start of each run.
							int j = 0;
								public void run(){
									j++;
									// At run 10 the task is cancelled. That run also reaches the
									// else branch below, which plays no sound.
									if (j == 10){
										cancel();
									}
									
									if (j == 1){
										target.playSound(target.getLocation(), Sound.BLOCK_ANVIL_PLACE, 100, 100);
										target.playSound(target.getLocation(), Sound.ENTITY_ENDERMEN_DEATH, 100, 100);
									} else if (j == 2){
										target.playSound(target.getLocation(), Sound.BLOCK_ANVIL_USE, 100, 100);
									} else if (j == 3){
										target.playSound(target.getLocation(), Sound.ENTITY_CHICKEN_DEATH, 100, 100);
										target.playSound(target.getLocation(), Sound.AMBIENT_CAVE, 100, 100);
									} else if (j == 4){
										target.playSound(target.getLocation(), Sound.BLOCK_CHEST_OPEN, 100, 100);
										target.playSound(target.getLocation(), Sound.BLOCK_GLASS_BREAK, 100, 100);
									} else if (j == 5){
										target.playSound(target.getLocation(), Sound.BLOCK_PISTON_EXTEND, 100, 100);
										target.playSound(target.getLocation(), Sound.ENTITY_BLAZE_HURT, 100, 100);
									} else if (j == 6){
										target.playSound(target.getLocation(), Sound.ENTITY_CAT_HISS, 100, 100);
										target.playSound(target.getLocation(), Sound.ENTITY_DONKEY_AMBIENT, 100, 100);
									} else if (j == 7){
										target.playSound(target.getLocation(), Sound.BLOCK_PISTON_EXTEND, 100, 100);
										target.playSound(target.getLocation(), Sound.ENTITY_FIREWORK_SHOOT, 100, 100);
									} else if (j == 8){
										target.playSound(target.getLocation(), Sound.ENTITY_GHAST_SCREAM, 100, 100);
									} else if (j == 9) {
										target.playSound(target.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 100, 100);
										target.playSound(target.getLocation(), Sound.ENTITY_ENDERDRAGON_DEATH, 100, 100);
									} else {
										// Any run outside 1 to 9 plays nothing and stops the task.
										cancel();
									}
								}
							}.runTaskTimer(plugin, 0, 5); //Runs every 5 ticks
					}
					
					else if (args[1].equalsIgnoreCase("clearExp") || args[1].equalsIgnoreCase("clearxp")){
						if (!player.hasPermission("troll.type.clearexp")){
							player.sendMessage("§4You don't have permission for this prank type!");
							return false;
						}
						
						// Bukkit keeps total experience, progress in the current level and the
						// level number as separate values, so all three are reset to clear the
						// display fully.
						target.setTotalExperience(0);
						target.setExp(0);
						target.setLevel(0);
						player.sendMessage("§c§lTroll: §6Player §a" + target.getName() + "§6's experience has been set to 0!");
						return true;
					}
					
					else if (args[1].equalsIgnoreCase("push") || args[1].equalsIgnoreCase("smallpush") || args[1].equalsIgnoreCase("bigpush") || args[1].equalsIgnoreCase("tinypush")){
						if (!player.hasPermission("troll.type.push")){
							player.sendMessage("§4You don't have permission for this prank type!");
							return true;
						}
						
						// Exactly three arguments are required: target, push variant and
						// direction.
						if (args.length == 3){
							String dir = args[2];
							int x = 0;
							int y = 0;
							int z = 0;
							// The push strength depends on the variant: tinypush gives 1,
							// smallpush gives 2, push gives 3 and bigpush gives 4.
							int power = 3;
							
							if (args[1].equalsIgnoreCase("smallpush")){
								power = 2;
							} else if (args[1].equalsIgnoreCase("tinypush")) {
								power = 1;
							} else if (args[1].equalsIgnoreCase("bigpush")) {
								power = 4;
							}
							
							
							// The checks run one after another, and the negative checks come after
							// the positive ones. "-x" also contains "x", so x is first set to
							// +power and then overwritten with -power. Example: bigpush with "-xy"
							// gives the vector (-4, 4, 0).
							if (dir.contains("x")){
								x = power;
							} if (dir.contains("-x")) {
								x = -power;
							} if (dir.contains("y")) {
								y = power;
							} if (dir.contains("-y")){
								y = -power;
							} if (dir.contains("z")){
								z = power;
							} if (dir.contains("-z")){
								z = -power;
							}
							
							// The direction must contain at least one axis letter. Text without
							// one is rejected before any velocity is set.
							if (!dir.contains("x") && !dir.contains("y") && !dir.contains("z")){
								player.sendMessage("§4Error: §cInvalid direction!");
								return true;
							}
							
							// Setting the velocity replaces the target's current motion with the
							// vector built above.
							target.setVelocity(new Vector(x, y, z));
							if (target.hasPermission("troll.notify")){
								target.sendMessage("§7Troll '" + args[1] + "' ran by " + player.getName() + ".");
							}
							player.sendMessage("§c§lTroll: §6Player §a" + target.getName() + " §6has been pushed on the §a" + args[2] + " §6axis!");
							return true;
							
						} else {
							player.sendMessage("§4Error: §cMust have direction! (x, y, z, -x, -y, -z, xy, -x-y, xyz, -x-y-z, etc.)");
						}
					}
					
					else if (args[1].equalsIgnoreCase("noitems")){
						if (!player.hasPermission("troll.type.noitems")){
							player.sendMessage("§4You don't have permission for this prank type!");
							return true;
						}
						
						// Only "true" or "false" in the third argument does anything. Any other
						// value falls through with no message and reaches the final return false.
						if (args.length == 3){
							// "true" turns the noItems prank on, which means item pickup is
							// disabled.
							if (args[2].equalsIgnoreCase("true")){
								target.setCanPickupItems(false);
								player.sendMessage("§c§lTroll: §6Player §a" + target.getName() + " §6can no longer pick up items!");
								if (target.hasPermission("troll.notify")){
									target.sendMessage("§7noPickupItems §aenabled§7 by " + player.getName() + "§7.");
								}
								return true;
							} else if (args[2].equalsIgnoreCase("false")){
								target.setCanPickupItems(true);
								player.sendMessage("§c§lTroll: §6Player §a" + target.getName() + " §6can now pick up items.");
								if (target.hasPermission("troll.notify")){
									target.sendMessage("§7noPickupItems §cdisabled§7 by " + player.getName() + ".");
								}
								return true;
							}
						} else {
							player.sendMessage("§4Usage: §c/troll " + target.getName() + " noItems <boolean>");
						}
					}
					
					else if (args[1].equalsIgnoreCase("closeInventory") || args[1].equalsIgnoreCase("closeinv")){
						// This prank checks troll.type.clearinventory, not a node named after
						// closeInventory.
						if (!player.hasPermission("troll.type.clearinventory")){
							player.sendMessage("§4You don't have permission for this prank type!");
							return true;
						}
						
						target.closeInventory();
						if (target.hasPermission("troll.notify")){
							target.sendMessage("§7Trolled by " + player.getName() + " - closeInventory.");
						}
						player.sendMessage("§c§lTroll: §6Inventory force-closed for §a" + target.getName() + "§6.");
						return true;
					}
					
					else if (args[1].equalsIgnoreCase("title")){
						if (!player.hasPermission("troll.type.title")){
							player.sendMessage("§4You don't have permission for this prank type!");
							return true;
						}
						
						if (args.length > 2){
							//Running.
							StringBuilder stringBuilder = new StringBuilder();
							String trolltype = args[1];
							// Blanking the first two arguments leaves the title words. Example:
							// ["Bob","title","&cHi"] joins to "  §cHi " after & is translated. The
							// subtitle is sent as a single space.
							args[1] = "";
							args[0] = "";
							for (int i = 0; i < args.length; i++){
								stringBuilder.append(args[i] + " ");
							}
							String titleToSend = stringBuilder.toString().replaceAll("&", "§");
							//Sending.
							target.sendTitle(titleToSend, " ");
							player.sendMessage("§c§lTroll: §6Title sent to §a" + target.getName());
							if (target.hasPermission("troll.notify")){
								target.sendMessage("§7Troll '" + trolltype + "' ran by " + player.getName() + ".");
							}
							return true;
						} else {
							// In this usage branch args[0] has not been blanked, so it still shows
							// the target name as typed.
							player.sendMessage("§4Usage: §c/troll " + args[0] + " title <title>");
						}
					}
					
					else if (args[1].equalsIgnoreCase("subtitle")){
						if (!player.hasPermission("troll.type.subtitle")){
							player.sendMessage("§4You don't have permission for this prank type!");
							return true;
						}
						
						if (args.length > 2){
							
							//Running.
							StringBuilder stringBuilder = new StringBuilder();
							String trolltype = args[1];
							// Same joining as title. The text goes into the subtitle, and the
							// title is sent as a single space.
							args[0] = "";
							args[1] = "";
							for (int i = 0; i < args.length; i++){
								stringBuilder.append(args[i] + " ");
							}
							
							String subtitleToSend = stringBuilder.toString().replaceAll("&", "§");
							
							//Sending.
							target.sendTitle(" ", subtitleToSend);
							player.sendMessage("§c§lTroll: §6Subtitle sent to §a" + target.getName() + "§6.");
							if (target.hasPermission("troll.notify")){
								target.sendMessage("§7Troll '" + trolltype + "' ran by " + player.getName() + ".");
							}
							return true;
						} else {
							player.sendMessage("§4Usage: §c/troll " + args[0] + " subtitle <subtitle>");
						}
					}
					
					else if (args[1].equalsIgnoreCase("ip")){
						if (!player.hasPermission("troll.type.ip")){
							player.sendMessage("§4You don't have permission for this prank type!");
							return true;
						}
						
						/* -Gets Target
						 * -Sends message that targets IP is __
						 */
						
						String message = target.getName() + "'s ip is " + target.getAddress().getAddress() + "!";
						
						//Formats and sends to target.
						String format = plugin.getConfig().getString("announcement-format");
						// The config's announcement-format must contain %message%, where the text
						// is inserted. The message holds the target's name and the toString of the
						// InetAddress of the target's connection. That toString gives a host name
						// and a slash followed by the literal address. The whole line goes only to
						// the target.
						String toSend = format.replaceAll("&", "§").replaceAll("%message%", message);
						target.sendMessage(toSend);
						
						player.sendMessage("§c§lTroll: §6Fake broadcast message has been sent to §a" + target.getName() + "§6, showing their (real) ip.");
						if (target.hasPermission("troll.notify")){
							target.sendMessage("§7Fake ip broadcast sent by " + player.getName() + ".");
						}
						return true;
					}
					
					else if (args[1].equalsIgnoreCase("allspam")){
						// Catches "<player> allspam". args[0] is then an online player's name
						// rather than the keyword, so only usage or permission text is sent.
						if (!player.hasPermission("troll.type.allspam")){
							player.sendMessage("§4You don't have permission for this prank type!");
						} else {
							//If here, they do have permission, but not the right args length
							player.sendMessage("§4Usage: §c/troll allspam <message>");
						}
						return true;
					}
					
					else if (args[1].equalsIgnoreCase("allcmd")){
						// Same as above, for "<player> allcmd".
						if (!player.hasPermission("troll.type.allcmd")){
							player.sendMessage("§4You don't have permission for this prank type!");
						} else {
							//If here, they do have permission, but not the right args length
							player.sendMessage("§4Usage: §c/troll allcmd <command>");
						}
						return true;
					}
					
					else if (args[1].equalsIgnoreCase("fakeAnnounce") || args[1].equalsIgnoreCase("announce")){
						if (!player.hasPermission("troll.type.fakeannounce")){
							player.sendMessage("§4You don't have permission for this prank type!");
							return true;
						}
						
						if (args.length > 2){
							//Running.
							StringBuilder stringBuilder = new StringBuilder();
							String trolltype = args[1];
							// Blanking two arguments makes the joined text begin with two spaces.
							// Removing every double space strips those, but it also strips any
							// double spaces inside the message. Example: "  hello world " becomes
							// "hello world ". & in the message itself is not translated, and the
							// format is translated before the message is inserted.
							args[0] = "";
							args[1] = "";
							for (int i = 0; i < args.length; i++){
								stringBuilder.append(args[i] + " ");
							}
							String message = stringBuilder.toString().replaceAll("  ", "");
							
							//Sending.
							target.sendMessage(plugin.getConfig().getString("announcement-format").replaceAll("&", "§").replace("%message%", message));
							player.sendMessage("§c§lTroll: §6Player §a" + target.getName() + "§6 has been sent a fake announcement!");
							if (target.hasPermission("troll.notify")){
								target.sendMessage("§7Troll '" + trolltype + "' ran by " + player.getName() + ".");
							}
							return true;
						} else {
							// Nothing has been blanked on this path, so both original arguments
							// appear in the usage text.
							player.sendMessage("§4Usage: §c/troll " + args[0] + " " + args[1] + " <message>");
						}
					}
					
					else if (args[1].equalsIgnoreCase("sendMessage") || args[1].equalsIgnoreCase("sendMsg") || args[1].equalsIgnoreCase("fakeMsg")){
						if (!player.hasPermission("troll.type.sendMessage")){
							player.sendMessage("§4You don't have permission for this prank type!");
							return true;
						}
						
						if (args.length >= 3){
							StringBuilder stringBuilder = new StringBuilder();
							String trolltype = args[1];
							// This uses the same "§ " stripping as allcmd:
							// ["Bob","sendMsg","&ehi"] becomes "§ehi " after & is translated. The
							// message arrives as a plain chat line with no prefix.
							args[0] = "§";
							args[1] = "§";
							for (int i = 0; i < args.length; i++){
								stringBuilder.append(args[i] + " ");
							}
							String message = stringBuilder.toString().replaceAll("§ ", "").replaceAll("&", "§");
							target.sendMessage(message);
							player.sendMessage("§c§lTroll: §6Player §a" + target.getName() + "§6 has been sent the message: §f" + message + "§6!");
							if (target.hasPermission("troll.notify")){
								target.sendMessage("§7Troll '" + trolltype + "' ran by " + player.getName() + ".");
							}
							return true;
						} else {
							player.sendMessage("§4Usage: §c/troll <player> sendMsg <message>");
						}
					}
					
					else if (args[1].equalsIgnoreCase("exit") || args[1].equalsIgnoreCase("leavevehicle")){
						if (!player.hasPermission("troll.type.exit")){
							player.sendMessage("§4You don't have permission for this prank type!");
							return true;
						}
						
						// Removes the target from any vehicle it is riding. If the target is not
						// riding anything, only the messages are sent.
						target.leaveVehicle();
						player.sendMessage("§c§lTroll: §6Player §a" + target.getName() + "§6 has been forced to leave their vehicle!");
						if (target.hasPermission("troll.notify")){
							target.sendMessage("§7Troll '" + args[1] + "' ran by " + player.getName() + ".");
						}
						return true;
					}
					
					else { 
						//All options were tried and none have yielded results, exiting.
						player.sendMessage("§4Error: §cThat is not a valid prank type!");
						// Reached when args[0] names an online player but args[1] matches no prank
						// word.
						player.sendMessage("§4Usage: §c/troll <player> <troll>");
					}
					
				} else {
					// This runs when the argument count is neither 1 nor above 1.
					player.sendMessage("§4Usage: §c/troll <player> <troll>");
				}
			}
			
		} else {
			// Players without troll.use get only this line, plus plugininfo above.
			player.sendMessage("§4You don't have permission!");
		}
		// Every path that returns nothing earlier ends here, and false makes Bukkit also show the
		// command's usage text.
		return false;
	}
}
