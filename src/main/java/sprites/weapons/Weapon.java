/*
 * The player's own weapon: a sword by default, or a sai when app.weapon is 'S', which also raises
 * canJumpMax to 2. shoot starts a swing only while status is 0. While status is 1 or 2, update
 * keeps the weapon on the player and plays the attack until the button is released and
 * player.tshoot drops below 0. On every swing frame it strikes the enemies in front of the player.
 */
package sprites.weapons;

import ixtebex.game.ninjanano.GameView;

import java.util.List;
import java.util.Random;

import res.ResHandler;

import sounds.Sound;

import sprites.Blood;
import sprites.Player;
import sprites.Sprite;
import sprites.destroies.WeaponDestroy;
import sprites.effects.SwordEffect;

public class Weapon extends Sprite{

	protected float dx = 0;
	protected float dy = 0;
	private Player player;

	private boolean isCrashed = false;
	private Random rd = new Random();
	private boolean endOfAction;
	private char cAttak = 'A';
	private char[] cAttacks = {'A','a'};

	public Weapon(GameView gv) {
		super(gv);
		actions = ResHandler.LoadSetting("weapon.txt");
		setAction('N');

		path = "weapons/weapon_sword.png";
		gv.app.canJumpMax = 1;

		
		w = 80;
		h = 30;
		textureU = 5;
		textureV = 2;
		
		if(gv.app.weapon == 'S'){
			path = "weapons/weapon_sai.png";
			gv.app.canJumpMax = 2;
			w = 32;
			h = 50;
		}
		
		layerType = GameView.WEAPON;
		
		player = gv.player;
		status = 0;
		addToScene();
		texture();
		
	}

	public void update() {
		// While climbing (climp other than -1), the weapon faces opposite to the player's flipx.
		if(gv.player.climp == -1)
			flipx = gv.player.flipx;
		else
			flipx = !gv.player.flipx;
		
		if(endOfAction && player.tshoot < 0){
			status = 0;
			gv.player.isShooting = false;
		}
		
		nextFrame();
		
		switch (status) {
		case 1:
		case 2:
			setAction(cAttak);
			dx = 0;
			if(!gv.joytic.shoot)
				endOfAction = true;
			// Reach is 160 during a swing and 80 when idle, whatever size the constructor chose.
			w = 160;
			break;
		default:
			if(player.climp == -1)
				setAction('N');
			else
				setAction('C');
			
			v=0;
			dx = 0;
			dy = 0;
			w = 80;
			break;
		}
		
		
		
		x = player.x + (flipx?-dx:dx);
		y = player.y + dy;
		
		
		
		crashEnemies();
	}

	protected void crashEnemies() {
		if(status == 0)
			return;
		
		List<Sprite> enemies = gv.getEnemies();
		Sprite enemy;
		for(int i=0;i<enemies.size();i++){
			enemy = enemies.get(i);
			// Enemies with status 1 are skipped. Every hit bleeds, but isCrashed allows only one
			// sword effect per swing; shoot clears it.
			if(enemy.status != 1){
				if(crash(enemy)){ 
					if(enemy instanceof WeaponEnemy){
						Sound.SWORDCRASH(gv.ga);
					}
					enemy.destroy();

					if(!isCrashed){
						new SwordEffect(gv,enemy.x,enemy.y);
						isCrashed = true;
					}

					new Blood(this, enemy.x,enemy.y, rd.nextInt(2)+1 );				
				}
			}
		}
	}

	@Override
	protected boolean crash(Sprite s) {
		if(super.crash(s)){
			// When not climbing and facing left (flipx), the target must have a smaller x than the
			// player; climbing reverses the side.
			if(player.climp != -1){
				if(player.flipx && player.x < s.x || !player.flipx && player.x > s.x)
					return true;
			} else {
				if(player.flipx && player.x > s.x || !player.flipx && player.x < s.x)
					return true;
			}				
		}
		return false;
	}

	public void destroy(){
		status = 0;
		layerType = GameView.WEAPON;
		removeFromScene();
		
		new WeaponDestroy(this);
	}

	public boolean shoot() {
		// Returns false while a swing is running. The dx of 20 lasts only until the next update,
		// which sets dx to 0.
		if(status == 0){
			cAttak = cAttacks[rd.nextInt(cAttacks.length)];
			
			Sound.SWORDATTACK(gv.ga);
			
			v = 1;
			endOfAction = false;
			
			status = 1;
			
			x = gv.player.x + (gv.player.flipx?-12:12);
			y = gv.player.y;
			
			a = 0;
			
			dx = 20;
			dy = 0;
			
			isCrashed = false;
			
			return true;
		}
		return false;
	}
	
	public void render(){
		if(player.isShooting)
			super.render();
	}
	
}
